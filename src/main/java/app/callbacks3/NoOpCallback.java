/*
 * Implements the callback action with an empty body, so calling execute has no effect.
 */
package app.callbacks3;

public final class NoOpCallback implements Callback {
    @Override
    public final void execute() {
    }
}
