package com.telteno.ufo;

/**
 * The cipher for the scanner's stored values could not be set up or used.
 */
public class CryptoException extends RuntimeException {
    public CryptoException(String message) {
        super(message);
    }
}
