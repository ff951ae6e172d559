/*
 * Receives four Wi-Fi dialog user actions: dismissal, disconnect confirmation, disconnect tile
 * click and trust confirmation.
 */
package app.wifidialog;

public interface WifiDialogCallbacks {
    void onDialogDismissed();

    void onDisconnectConfirmed();

    void onDisconnectTileClicked();

    void onTrustConfirmed();
}
