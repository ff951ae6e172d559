/*
 * Reads an enabled flag from SharedPreferences under a fixed key and wraps it in
 * ObleVoSettingsValue. When the key is absent, DEFAULT_ENABLED (true) is used.
 */
package app.inject;

import android.content.SharedPreferences;
import app.privacy.advisor.ObleVoSettingsProvider;
import app.privacy.advisor.ObleVoSettingsValue;

public final class ObleVoSettingStore implements ObleVoSettingsProvider {
    public static final Boolean DEFAULT_ENABLED = true;
    public final SharedPreferences prefs;

    public ObleVoSettingStore(SharedPreferences prefs) {
        rx.subjects.BehaviorSubject.create();
        this.prefs = prefs;
    }

    /**
     * Reads the preferences on every call, so a value written there shows up on the next get.
     */
    @Override
    public final ObleVoSettingsValue get() {
        return new ObleVoSettingsValue(this.prefs.getBoolean("ObleVoEnabledSettingKey", DEFAULT_ENABLED));
    }
}
