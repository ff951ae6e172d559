/*
 * Stores a SafeBrowsingSettingBase as the single entry safe_browsing/enabled and reads it back as
 * a SafeBrowsingSetting built with the class valueType() reports.
 */
package settingscodec;

import app.animation.Messages;
import app.settings.model.SafeBrowsingSetting;
import app.settings.model.SafeBrowsingSettingBase;
import app.settings.scope.SettingsTarget;

import org.json.JSONException;
import org.json.JSONObject;

public final class SafeBrowsingSettingsCodec implements SettingsCodec {

    private static final String KEY = "safe_browsing";

    @Override
    public String key() {
        return KEY;
    }

    @Override
    public Class<SafeBrowsingSettingBase> valueType() {
        return SafeBrowsingSettingBase.class;
    }

    @Override
    public void write(JSONObject value, SettingsTarget instance) throws JSONException {
        // The cast requires the caller to pass a SafeBrowsingSettingBase; any other SettingsTarget
        // throws ClassCastException.
        value.put("safe_browsing/enabled", ((SafeBrowsingSettingBase) instance).isEnabled());
    }

    @Override
    public SettingsTarget read(JSONObject value) throws JSONException {
        // getBoolean throws JSONException when the entry is missing or is neither a boolean nor
        // the string "true" or "false", and then no setting is built.
        boolean enabled = value.getBoolean("safe_browsing/enabled");
        // Required-property check of the generated builder; the only property is always set here.
        byte setFlags = (byte) 1;
        if (setFlags == 1) {
            return new SafeBrowsingSetting(enabled, SafeBrowsingSettingBase.class);
        }
        StringBuilder missing = new StringBuilder();
        if ((1 & setFlags) == 0) {
            missing.append(" enabled");
        }
        throw new IllegalStateException(Messages.concat("Missing required properties:", missing));
    }
}
