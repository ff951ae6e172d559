/*
 * Contract for writing one setting type into a shared JSONObject and reading it back, identified
 * by key() and valueType().
 */
package settingscodec;

import app.settings.scope.SettingsTarget;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsCodec<V extends SettingsTarget> {

    String key();

    Class<V> valueType();

    void write(JSONObject dst, V value) throws JSONException;

    V read(JSONObject src) throws JSONException;
}
