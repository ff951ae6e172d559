/*
 * Writes a MissingDeviceSettingBase as five entries prefixed missing_device/ and rebuilds it
 * through MissingDeviceSetting.Builder. The two device states are stored as the strings from
 * getString() and come back through DeviceState.fromString. The three booleans are marked in
 * setFlags with bits 1, 2 and 4, while the two states are checked for null instead.
 */
package settingscodec;

import app.settings.model.MissingDeviceSetting;
import app.settings.model.MissingDeviceSettingBase;
import app.settings.scope.SettingsTarget;

import org.json.JSONException;
import org.json.JSONObject;

public final class MissingDeviceSettingsCodec implements SettingsCodec {
    private static final String KEY = "missing_device";

    @Override
    public String key() {
        return KEY;
    }

    @Override
    public Class<MissingDeviceSettingBase> valueType() {
        return MissingDeviceSettingBase.class;
    }

    @Override
    public void write(JSONObject value, SettingsTarget instance) throws JSONException {
        MissingDeviceSettingBase setting = (MissingDeviceSettingBase) instance;
        value.put("missing_device/enabled", setting.isEnabled());
        value.put("missing_device/has_passcode", setting.getHasPasscode().getString());
        value.put("missing_device/device_admin", setting.getDeviceAdmin().getString());
        // The signal_flare_enabled key holds isZalneLixEnabled(), and read loads that same key
        // into zalneLixEnabled, so write and read must use one key name.
        value.put("missing_device/signal_flare_enabled", setting.isZalneLixEnabled());
        value.put("missing_device/lock_screen_photos_enabled", setting.isLockScreenPhotosEnabled());
    }

    @Override
    public SettingsTarget read(JSONObject value) throws JSONException {
        MissingDeviceSetting.Builder builder = new MissingDeviceSetting.Builder();
        // Fields are read in order, and any missing entry throws JSONException at that point,
        // before later fields are looked at.
        builder.enabled = value.getBoolean("missing_device/enabled");
        builder.setFlags |= 1;
        MissingDeviceSettingBase.DeviceState hasPasscode =
                MissingDeviceSettingBase.DeviceState.fromString(value.getString("missing_device/has_passcode"));
        // A null from fromString stops the read with NullPointerException rather than leaving the
        // builder without a state.
        if (hasPasscode == null) {
            throw new NullPointerException("Null hasPasscode");
        }
        builder.hasPasscode = hasPasscode;
        MissingDeviceSettingBase.DeviceState deviceAdmin =
                MissingDeviceSettingBase.DeviceState.fromString(value.getString("missing_device/device_admin"));
        if (deviceAdmin == null) {
            throw new NullPointerException("Null deviceAdmin");
        }
        builder.deviceAdmin = deviceAdmin;
        builder.zalneLixEnabled = value.getBoolean("missing_device/signal_flare_enabled");
        builder.setFlags |= 2;
        builder.lockScreenPhotosEnabled = value.getBoolean("missing_device/lock_screen_photos_enabled");
        builder.setFlags |= 4;
        return builder.build();
    }
}
