package com.peltara.androidcommons;

/**
 * A checked failure of the program's own operations (encryption, storage, task set-up), with a
 * message, a cause or both.
 */
public class LookoutException extends Exception {
    public LookoutException(String message) {
        super(message);
    }

    public LookoutException(Throwable cause) {
        super(cause);
    }

    public LookoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
