/*
 * Stores a ToggleSetting as the single entry mtn/enabled and reads it back as an MtnSetting.
 * SettingsCodecRegistry keys this codec by valueType(), which is ToggleSetting.
 */
package settingscodec;

import app.animation.Messages;
import settings.model.MtnSetting;
import settings.model.ToggleSetting;
import app.settings.scope.SettingsTarget;

import org.json.JSONException;
import org.json.JSONObject;

public final class MtnSettingsCodec implements SettingsCodec {

    private static final String KEY = "mtn";

    @Override
    public String key() {
        return KEY;
    }

    @Override
    public Class<ToggleSetting> valueType() {
        return ToggleSetting.class;
    }

    @Override
    public void write(JSONObject value, SettingsTarget instance) throws JSONException {
        value.put("mtn/enabled", ((ToggleSetting) instance).isEnabled());
    }

    @Override
    public SettingsTarget read(JSONObject value) throws JSONException {
        // getBoolean throws JSONException when mtn/enabled is missing or is neither a boolean nor
        // the string "true" or "false".
        boolean enabled = value.getBoolean("mtn/enabled");
        // Required-property check of the generated builder; the only property is always set here.
        byte setFlags = (byte) (0 | 1);
        if (setFlags == 1) {
            // The second argument is the same class valueType() reports.
            return new MtnSetting(enabled, ToggleSetting.class);
        }
        StringBuilder missing = new StringBuilder();
        if ((setFlags & 1) == 0) {
            missing.append(" enabled");
        }
        throw new IllegalStateException(Messages.concat("Missing required properties:", missing));
    }
}
