package app.provisioning3;

import reactive.Callback;

/**
 * Shared stateless callback; a non-Void, non-null value fails the cast with ClassCastException.
 */
public final class DiscardVoidActionC<T> implements Callback {
    public static final DiscardVoidActionC INSTANCE = new DiscardVoidActionC();

    @Override
    public final void call(Object obj) {
        // The emitted value is only cast and then ignored.
        Void unused = (Void) obj;
    }
}
