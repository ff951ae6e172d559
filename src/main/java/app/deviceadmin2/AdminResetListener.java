/*
 * Interface with a single no-argument, no-result callback, onAdminReset.
 */
package app.deviceadmin2;

public interface AdminResetListener {
    void onAdminReset();
}
