/*
 * Dagger factory whose shared instance returns a new do-nothing scan lifecycle listener on every
 * get call.
 */
package app.jalrera;

public final class NoOpScanCallbacksFactory implements dagger.internal.Factory {
    public static final NoOpScanCallbacksFactory instance = new NoOpScanCallbacksFactory();

    @Override
    public final Object get() {
        return new NoOpScanCallbacks();
    }
}
