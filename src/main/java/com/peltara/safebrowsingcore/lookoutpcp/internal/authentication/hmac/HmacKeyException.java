package com.peltara.safebrowsingcore.lookoutpcp.internal.authentication.hmac;

import com.peltara.safebrowsingcore.SafeBrowsingException;

/**
 * The HMAC key that signs the categorization queries could not be had, or was invalid.
 */
public final class HmacKeyException extends SafeBrowsingException {
    public HmacKeyException(String message) {
        super(message);
    }

    public HmacKeyException(String message, Throwable cause) {
        super(message, cause);
    }
}
