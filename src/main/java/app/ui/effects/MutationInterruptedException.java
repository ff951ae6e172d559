/*
 * Cancellation cause for displaced mutations; fillInStackTrace records no frames, which keeps each
 * construction cheap.
 */
package app.ui.effects;

import java.util.concurrent.CancellationException;

public final class MutationInterruptedException extends CancellationException {
    public MutationInterruptedException() {
        super("Mutation interrupted");
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
