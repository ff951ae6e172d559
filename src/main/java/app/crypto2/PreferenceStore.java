/*
 * Declares string and boolean key-value operations plus key listing, removal and clearing;
 * putStringSet takes only a value set, with no key.
 */
package app.crypto2;

import java.util.Set;

public interface PreferenceStore {

    Set<String> getAllKeys();

    boolean getBoolean(String key);

    String getString(String key);

    boolean contains(String key);

    void putBoolean(String key, boolean value);

    void putString(String key, String value);

    void remove(String key);

    void clear();

    void putStringSet(Set<String> values);
}
