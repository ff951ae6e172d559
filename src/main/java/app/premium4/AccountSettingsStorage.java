/*
 * Declares string, boolean and int accessors for stored account values, plus a clear() method.
 * AccountStateManager writes through these setters in setSettings and rebuilds its snapshot from
 * these getters in buildMetadata.
 */
package app.premium4;

/**
 * Storage for the account settings values.
 */
public interface AccountSettingsStorage {
    void setAccountId(String previousAccountType);

    void setActivated(boolean activated);

    int getVersion();

    String getEmail();

    boolean isTrialUsed();

    void setEmail(String sku);

    String getPhoto();

    void setPhoto(String emailUpdatedAt);

    String getName();

    String getSku();

    void setSku(String registrationState);

    void clear();

    String getState();

    boolean isPremiumActivating();

    String getStateExpiry();

    void setStateExpiry(String expirationDateString);

    void setTrialLength(int trialLengthSeconds);

    void setState(String accountType);

    void setDeviceState(String sku);

    String getDeviceState();
}
