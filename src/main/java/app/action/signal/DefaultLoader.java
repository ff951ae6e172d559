package app.action.signal;

public final class DefaultLoader implements Loader {
    /**
     * Every construction calls i11.b_2.f0() and discards the result.
     */
    public DefaultLoader() {
        i11.b_2.f0();
    }
}
