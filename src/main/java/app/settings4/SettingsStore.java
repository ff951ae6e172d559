/*
 * Declares keyed boolean get and put, a list put, and a typed fromJson lookup.
 */
package app.settings4;

import java.lang.reflect.Type;
import java.util.List;

public interface SettingsStore {

    Object fromJson(List defaultValue, Type type);

    void putList(List value);

    boolean getBoolean(String key, boolean defaultValue);

    void putBoolean(String key, boolean value);
}
