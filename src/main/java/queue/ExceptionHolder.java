package queue;

/**
 * Holds a shared marker throwable with the message "No further exceptions".
 */
public final class ExceptionHolder {
    /**
     * Created once and reused by every caller.
     */
    public static final NoFurtherException noFurtherException = new NoFurtherException("No further exceptions");

    public static final class NoFurtherException extends Throwable {
        // Skips capturing the stack trace.
        @Override
        public final Throwable fillInStackTrace() {
            // Returning this leaves the stack trace empty, so the shared instance carries no
            // thrower's frames.
            return this;
        }

        public NoFurtherException(String message) {
            super(message);
        }
    }
}
