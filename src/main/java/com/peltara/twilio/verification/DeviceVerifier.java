package com.peltara.twilio.verification;

import rx.Single;

/**
 * Requests device verification for a Twilio request id; the Single succeeds once the server has
 * taken the request and fails with a VerificationException otherwise.
 */
public interface DeviceVerifier {
    Single<Void> requestVerification(String twilioRequestId);
}
