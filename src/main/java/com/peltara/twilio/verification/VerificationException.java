/*
 * Failure of a device verification that records a VerificationFailReason. The reason-only
 * constructor uses the enum name as the message, so NO_NETWORK gives the message "NO_NETWORK". The
 * cause constructor always records UNKNOWN.
 */
package com.peltara.twilio.verification;

/**
 * A failed device verification and its reason.
 */
public class VerificationException extends RuntimeException {
    private final VerificationFailReason reason;

    public VerificationException(VerificationFailReason reason) {
        // A null reason fails here with NullPointerException, because name() is called on it.
        this(reason, reason.name());
    }

    public VerificationException(VerificationFailReason reason, String message) {
        super(message);
        this.reason = reason;
    }

    public VerificationException(String message, Throwable cause) {
        super(message, cause);
        this.reason = VerificationFailReason.UNKNOWN;
    }

    public VerificationFailReason getReason() {
        return reason;
    }
}
