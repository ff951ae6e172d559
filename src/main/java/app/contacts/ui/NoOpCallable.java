/*
 * A ResultCallable whose call does nothing and always returns Kotlin's Unit.
 */
package app.contacts.ui;

import app.rx.functions.ResultCallable;

import kotlin.Unit;

public final class NoOpCallable implements ResultCallable {
    @Override
    public final Object call() {
        return Unit.INSTANCE;
    }
}
