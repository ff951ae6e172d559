/*
 * Adapts a one-argument callback to a no-argument action: each call() passes the StatusCode
 * captured at construction to callback.
 */
package app.dialogs;

import eligibility.StatusCode;

public final class BoundCallAction implements rx.functions.Action0 {
    public final rx.functions.Action1 callback;
    public final Object argument;

    public BoundCallAction(StatusCode argument, rx.functions.Action1 callback) {
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final void call() {
        callback.call(argument);
    }
}
