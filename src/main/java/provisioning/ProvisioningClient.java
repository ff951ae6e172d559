/*
 * Sends provisioning REST requests and turns the responses into model objects or a
 * ServiceProvisioningRequestException. The constructor builds two Gson instances: one with
 * EligibilityTypeAdapterFactory for most models, and one with ModelTypeAdapterFactory for
 * AccessTokenInfo and for error bodies. A call such as refreshAccessToken first runs
 * checkPreconditions, then executes the request and hands the response to fetchAndParse.
 * fetchAndParse extracts the recognised JSON, maps the status through HttpStatusMapper, and either
 * throws or deserialises the body with the Gson that matches the target class.
 */
package provisioning;

import android.os.Bundle;


import app.animation.AppUtils;
import app.auth.token.AccessTokenInfo;
import app.billing2.ServiceAccount;
import app.billing2.ServiceAccountValue;
import app.billing2.Plan;
import app.billing2.Terms;
import app.callbacks4.ModelTypeAdapterFactory;
import app.device2.ConnectivityHelper;
import app.eligibility.ServiceAccountInfo2;
import app.eligibility.ServiceAccountInfoValue;
import app.service.error.ServiceProvisioningErrorImpl;
import app.service.error.ServiceProvisioningError2;
import com.google.gson.Gson;
import com.peltara.plugin.attcommon.provisioning.ServiceProvisioningRequestException;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.rate.RateLimitException;
import app.auth.token.AccessTokenInfoBase;
import com.peltara.restclient.LookoutRestResponse;
import com.peltara.shaded.slf4j.Logger;
import eligibility.OperationType;
import eligibility.StatusCode;
import features.FeatureGroup;
import com.google.gson.GsonBuilder;
import com.peltara.shaded.slf4j.LoggerFactory;
import premium.provisioning.ConsentType;
import rx.Scheduler;

import java.util.EnumSet;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProvisioningClient {
    public static final Logger LOG = LoggerFactory.getLogger(ProvisioningClient.class.getName());
    public final LookoutRestClient restClient;

    public final ConnectivityHelper networkState;

    /**
     * Holds the app metadata that refreshAccessToken reads appKey and appSecret from.
     */
    public final Bundle bundle;

    public final HttpStatusMapper statusMapper;

    public final Gson gson;

    public final Gson assetCodeGson;

    public final FeatureGroup provisioningSupport;

    public final Scheduler scheduler;

    public ProvisioningClient(LookoutRestClient restClient, ConnectivityHelper networkState,
                       Bundle bundle, HttpStatusMapper statusMapper,
                       FeatureGroup provisioningSupport,
                       Scheduler scheduler) {
        this.restClient = restClient;
        this.networkState = networkState;
        this.bundle = bundle;
        this.statusMapper = statusMapper;
        this.provisioningSupport = provisioningSupport;
        this.scheduler = scheduler;
        // The two Gson instances must stay separate: toJsonBytes, fetchAndParse and parseErrorBody
        // choose between them by class, and a model read with the wrong adapter factory may not
        // map its fields.
        GsonBuilder gsonBuilderWrapper = new GsonBuilder();
        gsonBuilderWrapper.registerTypeAdapterFactory(new EligibilityTypeAdapterFactory());
        gson =  gsonBuilderWrapper.create();

        GsonBuilder gsonBuilderWrapper1 = new GsonBuilder();
        gsonBuilderWrapper1.registerTypeAdapterFactory(new ModelTypeAdapterFactory(0));
        assetCodeGson = gsonBuilderWrapper1.create();
    }

    /**
     * The token is joined to the Bearer prefix as is, so a null token gives the header text Bearer
     * null; the second header is a fixed value.
     */
    public static HashMap authHeaders(String accessToken) {
        return AppUtils.mapOfPairs("Authorization", "Bearer " + accessToken, "x-att-contextInfo", "osVersion=android");
    }

    /**
     * A null consentType fails at ordinal(). Constants 0 and 1 send a bare ServiceAccount with
     * only the plan or only the terms, 3 adds emailToSms inside a ServiceAccountInfo2 wrapper, and
     * 2 and any later constant send the wrapper with terms and plan.
     */
    public final byte[] serializeRequest(ServiceAccount serviceAccountValue, ConsentType consentType) {
        // branches follow the declaration order of the consent types
        switch (consentType.ordinal()) {
            case 0:
                Plan plan = serviceAccountValue.getPlan();
                return toJsonBytes(ServiceAccount.class, new ServiceAccountValue(null, null,
                        null, null, plan));
            case 1:
                Terms terms = serviceAccountValue.getTerms();
                return toJsonBytes(ServiceAccount.class, new ServiceAccountValue(null, null,
                        null, terms, null));
            case 3:
                String emailToSms = serviceAccountValue.getEmailToSms();
                Plan plan1 = serviceAccountValue.getPlan();
                Terms terms1 = serviceAccountValue.getTerms();
                return toJsonBytes(ServiceAccountInfo2.class, new ServiceAccountInfoValue(new ServiceAccountValue(null, null, emailToSms, terms1, plan1)));
            default:
                Plan plan2 = serviceAccountValue.getPlan();
                Terms terms2 = serviceAccountValue.getTerms();
                return toJsonBytes(ServiceAccountInfo2.class, new ServiceAccountInfoValue(new ServiceAccountValue(null, null, null, terms2, plan2)));
        }

    }

    /**
     * Non-OK statuses throw with the extracted body and the HTTP code. On OK, the body is
     * extracted again and deserialised; extractErrorJson returns null for an empty body or one
     * without the known keys, and Gson returns null for a null string, so such a response yields
     * null instead of throwing.
     */
    public final <T> T fetchAndParse(OperationType errorType,
                                LookoutRestResponse response, Class<T> entityClass)
            throws ServiceProvisioningRequestException, JSONException {
        final String body = extractErrorJson(response);

        final ServiceProvisioningError2 errorResponse = parseErrorBody(body);
        int httpStatusCode = response.httpStatusCode;
        final StatusCode status = statusMapper.map(httpStatusCode, errorResponse);
        if (!EnumSet.of(StatusCode.OK).contains(status)) {
            LOG.error("Prov-SA Http status code= " + httpStatusCode);
            parseErrorBody(body);
            throw new ServiceProvisioningRequestException(status, body, httpStatusCode);
        }
        try {
            if (entityClass.equals(AccessTokenInfo.class)) {
                return (T) assetCodeGson.fromJson(extractErrorJson(response), entityClass);
            } else {
                return (T) gson.fromJson(extractErrorJson(response), entityClass);
            }
        } catch (IllegalStateException e) {
            // Only IllegalStateException from Gson is turned into a provisioning exception, tagged
            // with error code 109 and the caller's operation type; other runtime exceptions from
            // Gson propagate unchanged.
            ServiceProvisioningRequestException exception = new ServiceProvisioningRequestException(StatusCode.OTHER,
                    " Gson could not parse response= " + response.toString(), e);
            exception.errorCode = 109;
            exception.errorType = errorType;
            throw exception;
        }
    }

    /**
     * The JSON text is encoded with the platform default charset.
     */
    public final byte[] toJsonBytes(Class contained, Object entity) {
        if (contained.equals(AccessTokenInfo.class)) {
            return assetCodeGson.toJson(entity, contained).getBytes();
        }
        return gson.toJson(entity, contained).getBytes();
    }

    // returns the body as JSON only when it carries one of the known provisioning keys
    public final String extractErrorJson(LookoutRestResponse response) {
        // Despite its name, this is also used for success bodies, such as the token response read
        // in fetchAndParse.
        byte[] bytes = response.getBody();
        String json = null;
        if (bytes.length > 0) {
            JSONObject object;
            try {
                // A body that isn't a JSON object, such as an array or plain text, fails here and
                // ends as null, the same as an empty body.
                object = new JSONObject(new String(bytes));
            } catch (JSONException e) {
                object = null;
            }
            if (object != null && (object.has("access_token") || object.has("tc") || object.has("plan")
                    || object.has("serviceEligibility") || object.has("serviceId") || object.has("requestError")
                    || object.has("serviceAccount") || object.has("policyException") || object.has("serviceException")
                    || object.has("error") || object.has("fault"))) {
                // The object is re-serialised rather than the raw bytes returned, so whitespace
                // and key order may differ from the server's text.
                json = object.toString();
            }
        }
        return json;
    }

    /**
     * The network is checked first, so a device that is offline and also lacks provisioning
     * support reports NO_NETWORK.
     */
    public final void checkPreconditions() throws ServiceProvisioningRequestException {
        if (!networkState.isNetworkConnected()) {
            throw new ServiceProvisioningRequestException(StatusCode.NO_NETWORK, null, null);
        }

        // check if the application supports third-party provisioning
        if (!provisioningSupport.isEnabled()) {
            throw new ServiceProvisioningRequestException(StatusCode.THIRD_PARTY_PROVISIONING_NOT_SUPPORTED, null, null);
        }

    }

    /**
     * A null or empty body becomes an error object with all fields null, which HttpStatusMapper
     * leaves at SERVER_ERROR for error codes; any other body is read with the Gson used for
     * AccessTokenInfo.
     */
    public final ServiceProvisioningError2 parseErrorBody(String errorBody) {
        if (StringUtils.isEmpty(errorBody)) {
            return new ServiceProvisioningErrorImpl(null, null, null);
        } else {
            ServiceProvisioningError2 errorResponse1 = assetCodeGson.fromJson(errorBody, ServiceProvisioningError2.class);

            return errorResponse1;
        }
    }

    /**
     * Asks the provisioning server for a new access token with the refresh token (an OAuth
     * refresh_token grant, sent as form fields with the app's key and secret from its metadata).
     * REST and rate-limit failures are both rethrown as REST_REQUEST_FAILED.
     */
    public final AccessTokenInfo refreshAccessToken(String refreshToken)
            throws ServiceProvisioningRequestException, JSONException {
        // The preconditions run before the request is built, so offline or unsupported devices
        // fail without touching the REST client.
        checkPreconditions();
        LookoutRestRequest.Builder builder =
                new LookoutRestRequest.Builder("pelvilor_sp_token", HttpMethod.POST, ContentType.URL_ENCODED);
        HashMap<String, String> params = new HashMap<>();
        // The key and secret come from the bundle under fixed names; a missing entry gives a null
        // form value.
        params.put("client_secret", bundle.getString("appSecret"));
        params.put("client_id", bundle.getString("appKey"));
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", refreshToken);
        builder.params = params;
        builder.retryPolicy = RetryPolicyDefaults.RETRY_POLICY;
        LookoutRestRequest request = new LookoutRestRequest(builder);
        LookoutRestResponse response;
        try {
            LOG.info("{} RefreshToken request started", "Prov-SA");
            // The 65000 ms timeout bounds the blocking wait.
            response = restClient.executeWithTimeout(request, 65000L);
            LOG.info("{} RefreshToken request complete: {}", "Prov-SA", response.httpStatusCode);
        } catch (LookoutRestException | RateLimitException e) {
            throw new ServiceProvisioningRequestException(StatusCode.REST_REQUEST_FAILED, e.getMessage(), e);
        }
        // The token is parsed with the OperationType.OTHER tag, so a parse failure is reported
        // under that operation.
        AccessTokenInfoBase.AccessTokenInfoBuilder tokenBuilder =
                AccessTokenInfo.toBuilder(fetchAndParse(OperationType.OTHER, response, AccessTokenInfo.class));
        // The timestamp is taken after the response arrives, so it records when the token was
        // received on the device, not when the server issued it.
        tokenBuilder.timestamp = System.currentTimeMillis();
        return tokenBuilder.build();
    }
}
