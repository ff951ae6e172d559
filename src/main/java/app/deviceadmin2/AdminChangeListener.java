/*
 * Notified by DeviceAdminManager whenever its check finds the admin active.
 */
package app.deviceadmin2;

public interface AdminChangeListener {
    void onAdminChanged();
}
