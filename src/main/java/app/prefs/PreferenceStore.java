/*
 * Reads typed preferences with a default value, except getFloat, and takes a listener and a flush
 * call.
 */
package app.prefs;

public interface PreferenceStore {
    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);

    float getFloat(String key);

    void setListener(PreferenceListener listener);

    void flush();
}
