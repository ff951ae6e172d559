package com.peltara.metronclient;

/**
 * Raised when a Sytara event can't be built or put on its queue; the cause, if any, is the JSON or
 * REST failure underneath.
 */
public class SytaraException extends Exception {

    public SytaraException(String message) {
        super(message);
    }

    public SytaraException(String message, Throwable cause) {
        super(message, cause);
    }
}
