package com.peltara.restclient;

/**
 * A REST request that failed: not sent, timed out, or answered with an error.
 */
public class RestClientException extends Exception {
    public RestClientException(String message) {
        super(message);
    }

    public RestClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
