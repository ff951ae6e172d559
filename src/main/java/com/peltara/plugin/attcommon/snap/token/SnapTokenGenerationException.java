/*
 * Unchecked error for a failed token generation, holding a TokenGenerationStatus and an errorCode
 * that defaults to 117. Every constructor ends in the status, message and cause one; those given a
 * status but no message build the message from it, and those given no status use SERVER_ERROR.
 */
package com.peltara.plugin.attcommon.snap.token;

import tokenstatus.TokenGenerationStatus;

public class SnapTokenGenerationException extends RuntimeException {
    public final TokenGenerationStatus status;
    public int errorCode = 117;

    public SnapTokenGenerationException(String str, Exception exc) {
        this(TokenGenerationStatus.SERVER_ERROR, str, exc);
    }

    public SnapTokenGenerationException(TokenGenerationStatus status, int errorCode) {
        this(status, "failed due to SnapTokenGenerationStatus: " + status + ", error message/code: " + errorCode, (Exception) null);
        this.errorCode = errorCode;
    }

    public SnapTokenGenerationException() {
        this(TokenGenerationStatus.SERVER_ERROR, "Unable to decompress gzipped SNAP token API response body", (Exception) null);
    }

    public SnapTokenGenerationException(TokenGenerationStatus status) {
        this(status, "failed due to SnapTokenGenerationStatus: " + status, (Exception) null);
    }

    public SnapTokenGenerationException(TokenGenerationStatus status, String str, Exception exc) {
        super(str, exc);
        this.status = status;
    }

    /**
     * str stands where the status appears in the other messages, so ("bad body", 400, e) reads
     * "failed due to SnapTokenGenerationStatus: bad body, error message/code: 400".
     */
    public SnapTokenGenerationException(String str, int errorCode, Exception exc) {
        this(TokenGenerationStatus.SERVER_ERROR, "failed due to SnapTokenGenerationStatus: " + str + ", error message/code: " + errorCode, exc);
        this.errorCode = errorCode;
    }
}
