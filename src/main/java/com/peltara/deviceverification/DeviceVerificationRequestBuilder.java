package com.peltara.deviceverification;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.RetryPolicy;
import com.peltara.twilio.verification.RetryDefaults;

/**
 * A request builder creates the device verification request
 */
public class DeviceVerificationRequestBuilder {
    private final DeviceVerificationRequestDataFactory dataFactory;
    private final DeviceVerificationRequestSerializer serializer;
    private final Logger log = LoggerFactory.getLogger(DeviceVerificationRequestBuilder.class);

    /**
     * Construct a DeviceVerificationRequestBuilder
     *
     * @param dataFactory  - the data for the verification request body
     * @param serializer   - the request serializer
     */
    /* package */ DeviceVerificationRequestBuilder(
            DeviceVerificationRequestDataFactory dataFactory,
            DeviceVerificationRequestSerializer serializer) {
        this.dataFactory = dataFactory;
        this.serializer = serializer;
    }

    /**
     * Constructs the RESTful request in order to verify the twilioRequestId
     *
     * @param twilioRequestId - the Twilio request id
     * @return LookoutRestRequest
     */
    public LookoutRestRequest buildRequest(String twilioRequestId) {
        // The body is built fresh on each call from the data factory's parameters for this id.
        final byte[] serializedParams = serializer.serialize(dataFactory.createRequestData(twilioRequestId));
        // The endpoint name is fixed, and retries follow the shared RetryDefaults policy.
        return buildRestRequest("device_verification", serializedParams, RetryDefaults.RETRY_POLICY);
    }

    /**
     * Builds a POST with a JSON content type and the given bytes as the body.
     */
    private LookoutRestRequest buildRestRequest(String deviceVerificationEndpoint,
                                                byte[] serializedParams,
                                                RetryPolicy retryPolicy) {
        final LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder(
                deviceVerificationEndpoint,
                HttpMethod.POST,
                ContentType.JSON);
        builder.setRetryPolicy(retryPolicy);
        // Marked retryable together with the policy, so a failed send may be repeated with the
        // same body bytes.
        builder.setRetryable(true);
        builder.setBody(serializedParams);

        final LookoutRestRequest request = builder.build();
        log.debug( "TwilioAuth request is built: " + request.toString());
        return request;
    }
}
