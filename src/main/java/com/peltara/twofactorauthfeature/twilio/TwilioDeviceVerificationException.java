package com.peltara.twofactorauthfeature.twilio;

import twilio.verification.TwilioErrorReason;

/**
 * A device verification (SMS code) request that failed; reason tells why. Failures without a
 * reason of their own, such as an unreadable response, are SERVER_ERROR.
 */
public class TwilioDeviceVerificationException extends RuntimeException {
    public final TwilioErrorReason reason;

    public TwilioDeviceVerificationException(TwilioErrorReason reason, String message) {
        this(reason, message, null);
    }

    public TwilioDeviceVerificationException(TwilioErrorReason reason, String message, Throwable cause) {
        super(message, cause);
        this.reason = reason;
    }

    public TwilioDeviceVerificationException(String message, Throwable cause) {
        this(TwilioErrorReason.SERVER_ERROR, message, cause);
    }

    public TwilioErrorReason getReason() {
        return reason;
    }
}
