package twilio.verification;

import rx.p_2;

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
    p_2<Void> sendVerificationCode(String phoneNumber);
}
