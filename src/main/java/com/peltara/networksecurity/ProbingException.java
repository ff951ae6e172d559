package com.peltara.networksecurity;

/**
 * A probe could not be set up, for example for a protocol other than http or https.
 */
public class ProbingException extends Exception {

    public ProbingException(String message) {
        super(message);
    }

    public ProbingException(String message, Throwable cause) {
        super(message, cause);
    }
}
