package com.telteno.ufo;

/**
 * The scan service cannot run with the configuration it was built with.
 */
public class ConfigurationException extends RuntimeException {
    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
