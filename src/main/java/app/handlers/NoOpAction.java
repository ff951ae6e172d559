/*
 * An Action0 whose call does nothing, for use wherever a harmless default callback is needed.
 */
package app.handlers;

import rx.functions.Action0;

/**
 * Default no-op action.
 */
public final class NoOpAction implements Action0 {
    @Override
    public void call() {}
}
