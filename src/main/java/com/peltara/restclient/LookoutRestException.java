/*
 * Checked exception for REST client failures, with a nested subclass that marks failures of
 * actions needing authentication.
 */
package com.peltara.restclient;

public class LookoutRestException
        extends Exception {

    public LookoutRestException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Keeps the underlying exception as the cause, so its stack trace stays attached.
     */
    public LookoutRestException(String detailMessage, Exception e) {
        super(detailMessage, e);
    }

    /**
     * Indicates a failure to take an action requiring authentication.
     */
    public static class AuthFailureException extends LookoutRestException {
        public AuthFailureException(String detailMessage) {
            super(detailMessage);
        }
    }

}
