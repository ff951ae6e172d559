/*
 * Signals that a modifier node was detached, as a cancellation exception that keeps no stack
 * trace.
 */
package app.modifier;

import java.util.concurrent.CancellationException;

public final class DetachedNodeException extends CancellationException {
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    public DetachedNodeException() {
        super("The Modifier.Node was detached");
    }
}
