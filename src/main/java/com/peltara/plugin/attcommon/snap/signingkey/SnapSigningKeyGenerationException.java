/*
 * Unchecked error for a failed signing-key generation, holding a SnapSigningKeyErrorType status,
 * the message and an errorCode that is 117 unless given. The status-and-cause constructor supplies
 * a fixed message, and the one taking an int uses FAILURE as status.
 */
package com.peltara.plugin.attcommon.snap.signingkey;

import signingkeyresult.SnapSigningKeyErrorType;

public class SnapSigningKeyGenerationException extends RuntimeException {
    public final SnapSigningKeyErrorType status;
    public final String message;
    public int errorCode = 117;

    public SnapSigningKeyGenerationException(SnapSigningKeyErrorType status, String str, Throwable cause) {
        super(str, cause);
        this.status = status;
        this.message = str;
    }

    /**
     * Leaves errorCode at 117 alongside the fixed message.
     */
    public SnapSigningKeyGenerationException(SnapSigningKeyErrorType status, Throwable th) {
        this(status, "Signing key not received as it was not generated or evsaza did not arrive after several retries", th);
        this.errorCode = 117;
    }

    public SnapSigningKeyGenerationException(String str, int errorCode, Throwable th) {
        this(SnapSigningKeyErrorType.FAILURE, str, th);
        this.errorCode = errorCode;
    }

    // Always fails with a NullPointerException.
    public SnapSigningKeyGenerationException() {
        throw null;
    }
}
