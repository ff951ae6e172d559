package app.devicepolicy;

/**
 * Reads and writes boolean values by key.
 */
public interface PreferenceStore {

    /**
     * Takes no default value, so what an absent key returns is up to the implementation.
     */
    boolean getBoolean(String key);

    void setBoolean(String key, boolean value);

    void putBoolean2(String deviceAdminGrantedKey, boolean value);

    boolean hasKey(String deviceAdminGrantedKey);
}
