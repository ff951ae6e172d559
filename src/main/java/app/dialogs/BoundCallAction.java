package app.dialogs;

import eligibility.StatusCode;

/**
 * Binds a status code to a callback so it can run with no arguments.
 */
public final class BoundCallAction implements z01.a_2 {
    public final z01.b_2 callback;
    public final Object argument;

    public BoundCallAction(StatusCode argument, z01.b_2 callback) {
        this.callback = callback;
        this.argument = argument;
    }

    @Override
    public final void call() {
        // Passes the same stored status code on every call.
        callback.call(argument);
    }
}
