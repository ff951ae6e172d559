/*
 * Reads and writes a stored device id, an Integer version and a secret string.
 */
package app.registration2;

public interface PreferenceStore {
    String getDeviceId();
    void setDeviceId(String str);
    Integer getVersion();
    void setVersion(Integer num);
    void setSecret(String str);
    String getSecret();
}
