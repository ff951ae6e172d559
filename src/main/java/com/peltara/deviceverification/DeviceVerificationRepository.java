/*
 * Sends a device verification request through AuthService and reports the outcome as an RxJava
 * Single. requestVerification returns a Single whose subscription runs performVerification. That
 * method validates the id, signals NO_NETWORK when NetworkState reports offline, then calls the
 * client and parses a uuid from the JSON response, which is only logged. Success is signalled with
 * a null value. RestClientException and LoadSheddingException are wrapped in VerificationException
 * and passed to onError.
 */
package com.peltara.deviceverification;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.network.NetworkState;
import com.peltara.restclient.RestClientException;
import com.peltara.restclient.torrivo.LoadSheddingException;
import com.peltara.twilio.verification.AuthService;
import com.peltara.twilio.verification.DeviceVerifier;
import com.peltara.twilio.verification.VerificationException;
import com.peltara.twilio.verification.VerificationFailReason;

import org.apache.commons.lang3.Validate;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Action0;

/**
 * A device verification repository requests device verification through the auth service
 */
public class DeviceVerificationRepository implements DeviceVerifier {
    private final AuthService client;
    private final DeviceVerificationResponseParser parser;
    private final Logger log = LoggerFactory.getLogger(DeviceVerificationRepository.class);
    private final NetworkState connectivity;

    /**
     * Construct a DeviceVerificationRepository
     *
     * @param client        - the service client
     * @param parser        - the response parser
     * @param connectivity  - the network state
     */
    /* package */ DeviceVerificationRepository(
            AuthService client,
            DeviceVerificationResponseParser parser,
            NetworkState connectivity) {
        this.client = client;
        this.parser = parser;
        this.connectivity = connectivity;
    }

    private void performVerification(String twilioRequestId,
                                     SingleSubscriber<?> subscriber) {
        log.debug( "TwilioAuth calling DeviceVerification");
        // Validate.notBlank throws for a null, empty or whitespace-only id, and it runs before the
        // connectivity check.
        Validate.notBlank(twilioRequestId);
        runIfOffline(() -> {
            subscriber.onError(new VerificationException(VerificationFailReason.NO_NETWORK));
            log.debug( "TwilioAuth calling DeviceVerification error NO NETWORK ");
        });
        try {
            String jsonResponseData = client.authenticate(twilioRequestId);
            // The id is null when the response has no uuid key; it is used only in the log line
            // below.
            String transactionId = parser.extractUuid(jsonResponseData);
            log.info( "TwilioAuth DeviceVerification request succeeded with transactionId {}",
                    transactionId);
            // Single<Void> carries no value, so null is the only success signal.
            subscriber.onSuccess(null);
        } catch (RestClientException | LoadSheddingException e) {
            subscriber.onError(
                    new VerificationException("Exception during requesting Device Verification", e));
            log.debug( "TwilioAuth Exception during requesting Device Verification " + e.getMessage());
        }
    }

    @Override
    public Single<Void> requestVerification(String twilioRequestId) {
        // Nothing runs until subscription, and each subscribe repeats the whole request.
        return Single.create(subscriber -> performVerification(twilioRequestId, subscriber));
    }

    private void runIfOffline(Action0 callback) {
        if (!connectivity.isConnected()) {
            callback.call();
        }
    }
}
