/*
 * Stores the locale of a LanguageDeviceSettingBase under language/locale and reads it back into a
 * LanguageDeviceSetting. When the locale is null, write stores the marker string language/nil
 * instead.
 */
package settingscodec;

import app.settings.model.LanguageDeviceSetting;
import app.settings.model.LanguageDeviceSettingBase;
import app.settings.scope.SettingsTarget;

import org.json.JSONException;
import org.json.JSONObject;

public final class LanguageSettingsCodec implements SettingsCodec {

    private static final String KEY = "language";

    @Override
    public String key() {
        return KEY;
    }

    @Override
    public Class<LanguageDeviceSettingBase> valueType() {
        return LanguageDeviceSettingBase.class;
    }

    @Override
    public void write(JSONObject value, SettingsTarget instance) throws JSONException {
        String locale = ((LanguageDeviceSettingBase) instance).getLocale();
        // The marker keeps the key present: JSONObject.put with a null value removes the entry,
        // and getString in read would then throw JSONException.
        if (locale == null) {
            locale = "language/nil";
        }
        value.put("language/locale", locale);
    }

    @Override
    public SettingsTarget read(JSONObject value) throws JSONException {
        String locale = value.getString("language/locale");
        if (locale == "language/nil") {
            locale = null;
        }
        if (locale == null) {
            throw new NullPointerException("Null locale");
        }
        // The second argument matches the class valueType() reports.
        return new LanguageDeviceSetting(locale, LanguageDeviceSettingBase.class);
    }
}
