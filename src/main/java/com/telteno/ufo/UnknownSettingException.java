package com.telteno.ufo;

/**
 * Thrown by UltralightSettings for a key it has no default of the asked type for.
 */
public class UnknownSettingException extends RuntimeException {
    public UnknownSettingException(String message) {
        super(message);
    }
}
