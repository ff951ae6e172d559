package app.jalrera;

public final class NoOpScanCallbacksFactory implements ro0.d_2 {
    public static final NoOpScanCallbacksFactory instance = new NoOpScanCallbacksFactory();

    @Override
    public final Object get() {
        return new NoOpScanCallbacks();
    }
}
