package com.telteno.ufo.a;

public final class ProcessingException extends Exception {

    /**
     *
     * @param detailMessage Additional information about the exception
     */
    public ProcessingException(String detailMessage) {
        super(detailMessage);
    }

}
