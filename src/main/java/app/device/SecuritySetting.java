package app.device;

import android.content.Context;
import android.text.TextUtils;

import com.att.mobilesecurity.R;

/**
 * Enumeration of device security settings.
 *
 */
public enum SecuritySetting {

    /**
     * Each constant holds a string resource id. fromKey compares against the resolved strings, not
     * the ids.
     */
    SIM_CARD(R.string.ta_pref_key_sim_card),
    PASSCODE(R.string.ta_pref_key_passcode),
    AIRPLANE_MODE(R.string.ta_pref_key_airplane_mode),
    POWER_OFF(R.string.ta_pref_key_power_off),
    DEVICE_ADMIN(R.string.ta_pref_key_device_admin);

    private final int mSettingKeyResId;

    SecuritySetting(int keyResId) {
        mSettingKeyResId = keyResId;
    }

    public int getSettingKeyResId() {
        return mSettingKeyResId;
    }

    /**
     * Returns the matching device security setting for the given key,
     * or null if no setting found.
     *
     * @param context  application context
     * @param key      pref key of setting
     * @return         device security setting object, or null if no matching setting found
     */
    public static SecuritySetting fromKey(Context context, String key) {
        // Searches linearly in declaration order. The first constant whose key string matches
        // wins, so a duplicate key string would hide later constants.
        for (SecuritySetting levelType : values()) {
            // A null key is accepted, since TextUtils.equals does not throw on null.
            if (TextUtils.equals(key, context.getString(levelType.getSettingKeyResId()))) {
                return levelType;
            }
        }

        // Callers must handle null for an unknown key.
        return null;
    }
}
