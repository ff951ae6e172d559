package twilio.verification;

import rx.Single;

/**
 * Sender interface to request to send Twilio verification.
 */

public interface TwilioVerificationSender {

    /**
     * Requests to send Twilio verification code to given phone number.
     *
     * @param phoneNumber *valid* phone number to request a verification on
     * @return empty result
     */
    Single<Void> sendVerificationCode(String phoneNumber);
}
