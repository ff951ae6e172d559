/*
 * Injection factory whose shared INSTANCE returns a fresh NoOpDismissible, typed as Object, on
 * each get call.
 */
package app.lifecycle3;

import inject.ObjectFactory;

public final class NoOpDismissibleFactory implements ObjectFactory {
    public static final NoOpDismissibleFactory INSTANCE = new NoOpDismissibleFactory();

    @Override
    public final Object get() {
        return new NoOpDismissible();
    }
}
