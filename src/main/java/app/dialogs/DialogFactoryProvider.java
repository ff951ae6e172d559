/*
 * Dagger factory with one shared INSTANCE whose get() returns a new DialogFactory on every call.
 */
package app.dialogs;

import dagger.internal.Factory;

public final class DialogFactoryProvider implements Factory {
    public static final DialogFactoryProvider INSTANCE = new DialogFactoryProvider();

    @Override
    public final Object get() {
        return new DialogFactory();
    }
}
