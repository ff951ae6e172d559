package com.telteno.ufo.errors;

/**
 * The scanner's service configuration could not be read.
 */
public class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
