/*
 * Unchecked exception that carries only a detail message, passed straight to RuntimeException.
 */
package com.telteno.ufo;

public final class ScanException extends RuntimeException {

    public ScanException(String detailMessage) {
        super(detailMessage);
    }
}
