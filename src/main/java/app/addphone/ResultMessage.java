/*
 * Three final variants wrap one message string, stored exactly as passed, null included. Only the
 * runtime subclass tells success, failure and warning apart, so code reading a result has to
 * branch on its type.
 */
package app.addphone;

/**
 * Sealed class-like structure to represent result messages.
 */
public abstract class ResultMessage {
    public final String message;

    public ResultMessage(String message) {
        this.message = message;
    }

    public static final class ResultSuccess extends ResultMessage {
        public ResultSuccess(String message) {
            super(message);
        }
    }

    public static final class ResultFailure extends ResultMessage {
        public ResultFailure(String message) {
            super(message);
        }
    }

    public static final class ResultWarning extends ResultMessage {
        public ResultWarning(String message) {
            super(message);
        }
    }
}
