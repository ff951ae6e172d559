package com.peltara.twilio.verification;

/**
 * Why a device verification failed; the server reports it as an error_code.
 */
public enum VerificationFailReason {
    NO_NETWORK("N/A"),
    UNKNOWN("unknown");

    private final String code;

    VerificationFailReason(String code) {
        this.code = code;
    }

    /**
     * The reason whose code the server sent; UNKNOWN for a code that matches none.
     */
    public static VerificationFailReason fromCode(String code) {
        for (VerificationFailReason reason : values()) {
            if (reason.code.equals(code)) {
                return reason;
            }
        }
        return UNKNOWN;
    }
}
