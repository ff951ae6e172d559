/*
 * Unchecked IllegalStateException subclass carrying a detail message plus the underlying cause.
 */
package com.google.android.gms.tasks;

public final class DuplicateTaskCompletionException extends IllegalStateException {
    public static final int b;

    static {
        // Set in a static initializer, so b is no compile-time constant.
        b = 0;
    }

    public DuplicateTaskCompletionException(String detailMessage, Exception cause) {
        super(detailMessage, cause);
    }
}
