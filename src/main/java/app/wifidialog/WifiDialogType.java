package app.wifidialog;

import app.di.components.ServiceLocator;

public enum WifiDialogType {
    DISCONNECT_WIFI_DIALOG_TILE,
    DISCONNECT_WIFI_DIALOG,
    TRUST_WIFI_DIALOG;

    /**
     * Cached at class load, in declaration order.
     */
    private static final rq0.a_2<WifiDialogType> entries = ServiceLocator.enumEntries(values());

    public static rq0.a_2<WifiDialogType> getEntries() {
        return entries;
    }
}
