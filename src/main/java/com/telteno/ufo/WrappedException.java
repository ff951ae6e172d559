/*
 * Unchecked exception that carries a message and an underlying cause.
 */
package com.telteno.ufo;

public final class WrappedException extends RuntimeException {
    public WrappedException(String text, Throwable ex) {
        super(text, ex);
    }
}
