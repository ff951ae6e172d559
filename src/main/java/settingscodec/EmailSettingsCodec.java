/*
 * Stores a BooleanSetting as the single entry email/announcements_enabled and reads it back as an
 * EmailSetting. SettingsCodecRegistry keys this codec by valueType(), which is BooleanSetting, not
 * EmailSetting.
 */
package settingscodec;

import app.animation.Messages;
import settings.model.BooleanSetting;
import settings.model.EmailSetting;
import app.settings.scope.SettingsTarget;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmailSettingsCodec implements SettingsCodec {

    private static final String KEY = "email";

    @Override
    public String key() {
        return KEY;
    }

    @Override
    public Class<BooleanSetting> valueType() {
        return BooleanSetting.class;
    }

    @Override
    public void write(JSONObject value, SettingsTarget instance) throws JSONException {
        value.put("email/announcements_enabled", ((BooleanSetting) instance).isEnabled());
    }

    @Override
    public SettingsTarget read(JSONObject value) throws JSONException {
        // getBoolean throws JSONException when the entry is missing or is neither a boolean nor
        // the string "true" or "false".
        boolean announcementsEnabled = value.getBoolean("email/announcements_enabled");
        // Required-property check of the generated builder; the only property is always set here.
        byte setFlags = (byte) (0 | 1);
        if (setFlags == 1) {
            // The second argument is the same class that valueType() reports.
            return new EmailSetting(announcementsEnabled, BooleanSetting.class);
        }
        StringBuilder missing = new StringBuilder();
        if ((setFlags & 1) == 0) {
            missing.append(" announcementsEnabled");
        }
        throw new IllegalStateException(Messages.concat("Missing required properties:", missing));
    }
}
