/*
 * Unchecked wrapper letting any Exception travel as a RuntimeException's cause.
 */
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Exception cause) {
        super(cause);
    }
}
