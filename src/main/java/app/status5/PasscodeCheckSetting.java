/*
 * Keeps the passcode-check flag in SharedPreferences and mirrors it in a BehaviorSubject so
 * observers see the latest value. The subject starts empty and is filled from preferences,
 * defaulting to true, the first time getEnabledStore finds it empty; setEnabled writes the
 * preference and then emits the new value.
 */
package app.status5;

import android.content.SharedPreferences;

import app.di.providers2.VellaLioCallback;

/**
 * Stores whether the passcode check is enabled and publishes its changes.
 */
public final class PasscodeCheckSetting implements VellaLioCallback {
    static final String ENABLED_SETTING_KEY = "PasscodeCheckEnabledSettingKey";
    public static final Boolean DEFAULT_ENABLED = true;
    public final rx.subjects.BehaviorSubject<Boolean> enabledSubject;
    public final SharedPreferences preferences;

    public PasscodeCheckSetting(SharedPreferences preferences) {
        this.preferences = preferences;
        this.enabledSubject = rx.subjects.BehaviorSubject.create();
    }

    @Override
    public void setEnabled(Boolean newValue) {
        // A null newValue fails when unboxed for putBoolean, before anything is stored or emitted;
        // apply writes in the background, so the subject can emit before the value reaches disk.
        preferences.edit().putBoolean(ENABLED_SETTING_KEY, newValue).apply();
        enabledSubject.onNext(newValue);
    }

    @Override
    public rx.subjects.BehaviorSubject<Boolean> getEnabledStore() {
        // If setEnabled already ran, the subject holds that value and preferences are not read.
        if (!enabledSubject.hasValue()) {
            boolean currentValue = preferences.getBoolean(ENABLED_SETTING_KEY, DEFAULT_ENABLED);
            enabledSubject.onNext(currentValue);
        }
        return enabledSubject;
    }
}
