package com.peltara.safebrowsingcore;

/**
 * The categorization service refused the query's authorization (its HMAC key).
 */
public final class SafeBrowsingAuthenticationException extends SafeBrowsingException {
    public SafeBrowsingAuthenticationException(String message) {
        super(message);
    }
}
