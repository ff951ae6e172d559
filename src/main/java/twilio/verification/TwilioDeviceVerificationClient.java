package twilio.verification;

import verification.device.DeviceVerificationConfig;
import verification.device.DeviceVerificationToken;

import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.twofactorauthfeature.twilio.TwilioDeviceVerificationException;

import java.net.HttpURLConnection;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Sends a device-verification request and turns the HTTP status into either the response body or a
 * TwilioDeviceVerificationException.
 */
public final class TwilioDeviceVerificationClient {
    public final Logger mLogger;
    public final LookoutRestClient restClient;
    public final DeviceVerificationConfig parametersBuilder;
    public final DeviceVerificationToken verificationHelper;

    /**
     * @param restClient rest client used to make requests
     */
    public TwilioDeviceVerificationClient(LookoutRestClient restClient, DeviceVerificationConfig parametersBuilder
            , DeviceVerificationToken verificationHelper) {
        this.mLogger = LoggerFactory.getLogger(TwilioDeviceVerificationClient.class.getName());
        this.restClient = restClient;
        this.parametersBuilder = parametersBuilder;
        this.verificationHelper = verificationHelper;
    }

    /**
     * Requests to send Twilio verification code to given phone number
     *
     * @param phoneNumber *valid* phone number to request a verification to be sent
     * @return verification information in JSON returned by the server
     * @throws RateLimitException in cases rate limit restriction was not satisfied on server
     * @throws LookoutRestException in cases when request failed, timed out etc.
     * @throws TwilioDeviceVerificationException when invalid phone number provided or the server reported an error
     */
    public String requestVerification(final String phoneNumber)
            throws RateLimitException, LookoutRestException {
        // The provider turns the given phone number into the number, country code and app name
        // sent to the server.
        TwilioDeviceVerificationParameters parameters =
                parametersBuilder.requestFactory.create(phoneNumber);

        JSONObject payload = new JSONObject();
        try {
            // org.json drops a key whose value is null. A null field is therefore left out of the
            // payload instead of being sent as null.
            payload.put("countryCode", parameters.countryCode);
            payload.put("number", parameters.number);
            payload.put("app", parameters.app);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The string is encoded with the platform default charset.
        byte[] requestBody = payload.toString().getBytes();

        LookoutRestRequest.Builder builder =
                new LookoutRestRequest.Builder("device_verification", HttpMethod.POST, ContentType.JSON);
        // This policy's 45000 matches the 45000 passed to executeWithTimeout below.
        builder.retryPolicy = DeviceVerificationRetry.DEFAULT_RETRY_POLICY;
        builder.authRequired = true;
        builder.body = requestBody;
        LookoutRestRequest request = new LookoutRestRequest(builder);
        request.toString();
        LookoutRestResponse response = restClient.executeWithTimeout(request, 45000L);

        Objects.toString(response);

        int statusCode = response.httpStatusCode;
        request.getServiceName();
        String responseBody = new String(response.getBody());

        StringUtils.isEmpty(responseBody);

        // A 400 always means an invalid phone number. The body is used only as the message text
        // and is not parsed.
        if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST)
        {
            String message = new String(responseBody.getBytes());
            throw new TwilioDeviceVerificationException(TwilioErrorReason.INVALID_PHONE_NUMBER, message);
        }
        else if (statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE)
        {
            return responseBody;
        }

        // Any other status: read the fail reason from the error response
        byte[] errorBody = response.getBody();
        // Other statuses need a JSON body. A known error_code maps to its reason and an
        // unrecognised one maps to UNKNOWN. A missing error_code also gives UNKNOWN, and a
        // non-JSON body is reported with the parse error as its cause.
        try {
            JSONObject errorJson = new JSONObject(new String(errorBody));
            if (errorJson.has("error_code")) {
                throw new TwilioDeviceVerificationException(
                        TwilioErrorReason.getFailReasonByErrorCode(errorJson.getString("error_code")),
                        errorJson.optString("message"));
            }
            throw new TwilioDeviceVerificationException(TwilioErrorReason.UNKNOWN,
                    "Could not fetch fail reason as no error code found in response");
        } catch (JSONException e) {
            throw new TwilioDeviceVerificationException("Could not parse error response due to JSONException", e);
        }
    }
}
