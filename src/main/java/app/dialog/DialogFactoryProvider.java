/*
 * Dagger factory whose get() returns a new DialogFactoryImpl on every call.
 */
package app.dialog;

public final class DialogFactoryProvider implements dagger.internal.Factory {

    public static final DialogFactoryProvider INSTANCE = new DialogFactoryProvider();

    @Override
    public final Object get() {
        return new DialogFactoryImpl();
    }
}
