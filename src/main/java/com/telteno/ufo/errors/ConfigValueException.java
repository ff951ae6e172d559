package com.telteno.ufo.errors;

/**
 * A value the scanner asked for is missing from its service configuration.
 */
public class ConfigValueException extends ConfigException {
    public ConfigValueException(String message) {
        super(message);
    }
}
