package app.dialogs;

import ro0.d_2;

/**
 * Hands out a new DialogFactory on each get.
 */
public final class DialogFactoryProvider implements d_2 {
    public static final DialogFactoryProvider INSTANCE = new DialogFactoryProvider();

    @Override
    public final Object get() {
        // DialogFactory has only static methods, so the instance carries no state.
        return new DialogFactory();
    }
}
