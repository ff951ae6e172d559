package com.peltara.breachreportcore;

/**
 * A breach report request that failed: the service or its storage could not be reached, refused,
 * or answered with data that did not parse.
 */
public class BreachRequestException extends Exception {
    public BreachRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
