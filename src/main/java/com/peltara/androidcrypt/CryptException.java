package com.peltara.androidcrypt;

import app.crypto2.CryptError;

/**
 * A failure of the key-store backed encryption: a message, the error behind it, or one of the
 * known CryptError reasons.
 */
public class CryptException extends Exception {
    public CryptException(String message) {
        super(message);
    }

    public CryptException(Throwable cause) {
        super(cause);
    }

    public CryptException(CryptError error) {
        super(error.getName());
    }
}
