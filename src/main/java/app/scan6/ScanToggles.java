/*
 * Setters for four boolean scan flags covering device scan, password accounts, permissions and
 * notifications.
 */
package app.scan6;

public interface ScanToggles {
    void setDeviceScanEnabled(boolean z);

    void setPasswordAccountsEnabled(boolean z);

    void setPermissionsGranted(boolean z);

    void setNotificationsEnabled(boolean z);
}
