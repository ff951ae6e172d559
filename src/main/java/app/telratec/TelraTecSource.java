package app.telratec;

import app.di.components.ServiceLocator;

/**
 * $ENTRIES is built once from values(), so it keeps declaration order.
 */
public enum TelraTecSource {
    DEFAULT,
    DEVICE_SCAN_INFO;

    private static final rq0.a_2 $ENTRIES = ServiceLocator.enumEntries(values());

    public static rq0.a_2<TelraTecSource> getEntries() {
        return $ENTRIES;
    }
}
