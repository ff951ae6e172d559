package app.util;

import app.di.components.ServiceLocator;

/**
 * Radio state: wifi, cellular, or no network.
 */
public enum NetworkRadioState {
    WIFI_ON,
    CELLULAR_ON,
    NETWORK_OFF;

    private static final rq0.a_2 $ENTRIES = ServiceLocator.enumEntries(values());

    public static rq0.a_2<NetworkRadioState> getEntries() {
        return $ENTRIES;
    }
}
