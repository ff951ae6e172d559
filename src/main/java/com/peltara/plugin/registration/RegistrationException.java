/*
 * Describes a failed registration with whichever detail its constructor takes: a no-internet flag
 * and message, a numeric code, a fail reason, or an error type with a code. Fields that a
 * constructor does not take stay null, false or -1, except that the no-argument form sets
 * noInternet to true and errorCode to 101.
 */
package com.peltara.plugin.registration;

import app.registration.params.RegistrationErrorType;
import app.registration.params.RegistrationFailReason;

public class RegistrationException extends Exception {
    public final RegistrationErrorType errorType;
    public final int errorCode;
    public final boolean noInternet;
    public final RegistrationFailReason failReason;

    /** Whether the registration failed for want of a network (noInternet). */
    public final boolean isNetworkError() {
        return noInternet;
    }

    /**
     * errorCode stays -1 here even when noInternet is true, unlike the 101 set by the no-argument
     * form.
     */
    public RegistrationException(boolean noInternet, String message) {
        super(message);
        this.noInternet = noInternet;
        errorCode = -1;
        failReason = null;
        errorType = null;
    }

    public RegistrationException() {
        super("No internet connection available");
        noInternet = true;
        errorCode = 101;
        failReason = null;
        errorType = null;
    }

    public RegistrationException(String message, int errorCode) {
        super(message);
        noInternet = false;
        this.errorCode = errorCode;
        failReason = null;
        errorType = null;
    }

    /**
     * No message reaches Exception, so getMessage returns null for this form.
     */
    public RegistrationException(RegistrationFailReason registrationFailReason) {
        noInternet = false;
        failReason = registrationFailReason;
        errorCode = -1;
        errorType = null;
    }

    public RegistrationException(String message, RegistrationErrorType registrationErrorType, int errorCode) {
        super(message);
        noInternet = false;
        failReason = null;
        this.errorCode = errorCode;
        errorType = registrationErrorType;
    }
}
