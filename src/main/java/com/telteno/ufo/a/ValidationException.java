package com.telteno.ufo.a;

public final class ValidationException extends Exception {
    /**
     *
     * @param detailMessage Additional information about the exception
     */
    public ValidationException(String detailMessage) {
        super(detailMessage);
    }

}
