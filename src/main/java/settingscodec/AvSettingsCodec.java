/*
 * Writes an AvSettingBase as four flat entries prefixed "av/" and rebuilds it through
 * AvSetting.Builder. In setFlags it sets bit 1 for day, 2 for hour and 4 for enabled; frequency
 * has no bit.
 */
package settingscodec;

import app.settings.model.AvSetting;
import app.settings.model.AvSettingBase;
import app.settings.scope.SettingsTarget;

import org.json.JSONException;
import org.json.JSONObject;

public final class AvSettingsCodec implements SettingsCodec {
    private static final String KEY = "av";

    @Override
    public String key() {
        return KEY;
    }

    @Override
    public Class<AvSettingBase> valueType() {
        return AvSettingBase.class;
    }

    @Override
    public void write(JSONObject value, SettingsTarget instance) throws JSONException {
        AvSettingBase setting = (AvSettingBase) instance;
        value.put("av/day", setting.getDay());
        value.put("av/hour", setting.getHour());
        value.put("av/enabled", setting.isEnabled());
        value.put("av/frequency", setting.getFrequency());
    }

    @Override
    public SettingsTarget read(JSONObject value) throws JSONException {
        AvSetting.Builder builder = new AvSetting.Builder();
        // Day and hour start at 0 and are marked as set before the stored values arrive.
        builder.day = 0;
        byte setFlags = (byte) (builder.setFlags | 1);
        builder.hour = 0;
        builder.setFlags = (byte) (setFlags | 2);
        // getInt throws JSONException when av/day is missing or not numeric, so the 0 preset never
        // survives a successful read; the same holds for av/hour.
        builder.day = value.getInt("av/day");
        builder.setFlags |= 1;
        builder.hour = value.getInt("av/hour");
        builder.setFlags |= 2;
        builder.enabled = value.getBoolean("av/enabled");
        builder.setFlags |= 4;
        // write's put with a null frequency removes the key, so a null value round-trips: there is
        // no av/frequency entry, and this line reads null.
        String frequency = value.has("av/frequency") ? value.getString("av/frequency") : null;
        builder.frequency = frequency;
        return builder.build();
    }
}
