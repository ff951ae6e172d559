package app.deviceadmin2;

/**
 * Listener to admin activation or de-activation
 */
public interface AdminActionListener {
    /**
     * Signals activation; onAdminDisabled signals the reverse transition.
     */
    void onAdminEnabled();
    void onAdminDisabled();
}
