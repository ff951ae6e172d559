package app.deviceadmin2;

/**
 * Provides state for whether we're a device admin or not
 */
public interface AdminStateProvider {
    /**
     * Pairs with setPasswordRequired to form a read/write flag.
     */
    boolean isPasswordRequired();

    void setPasswordRequired(boolean required);

    boolean isAdminActive();
}
