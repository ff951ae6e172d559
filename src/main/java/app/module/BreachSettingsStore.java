/*
 * Settings store that keeps the breach-report enabled and notifications flags in SharedPreferences
 * and mirrors them in a BehaviorSubject. updates seeds the subject from preferences the first time
 * it is called. setSettings writes both flags and then emits the new value. get rebuilds the
 * settings from preferences, with enabled defaulting to true and notifications to false.
 */
package app.module;

import android.content.SharedPreferences;

import breach3.BreachReportSettings;
import breach3.BreachReportSettingsBase;
import breach3.BreachSyncControl;
import breach3.SettingsStore;

import rx.subjects.BehaviorSubject;

/** SharedPreferences-backed SettingsStore (keys BreachReport_EnabledSettingKey / BreachReport_NotificationsEnabledSettingKey). */
public final class BreachSettingsStore implements SettingsStore {
    /**
     * Empty until updates or setSettings puts a value in; after that, new subscribers get the
     * latest value at once.
     */
    public final BehaviorSubject<BreachReportSettingsBase> stateSubject = BehaviorSubject.create();
    public final SharedPreferences preferences;
    public final BreachSyncControl statusProvider;

    public BreachSettingsStore(SharedPreferences sharedPreferences, BreachSyncControl statusProvider) {
        this.preferences = sharedPreferences;
        this.statusProvider = statusProvider;
    }

    @Override
    public final BehaviorSubject<BreachReportSettingsBase> updates() {
        BehaviorSubject<BreachReportSettingsBase> subject = this.stateSubject;
        // Seeded only once; if setSettings ran first, preferences are not read here.
        if (!subject.hasValue()) {
            BreachReportSettings settingsFromPrefs = this.get();
            subject.onNext(settingsFromPrefs);
        }
        return subject;
    }

    @Override
    public final void setSettings(BreachReportSettings latest) {
        SharedPreferences preferences = this.preferences;
        // Both flags go into one editor and one apply, so they are saved together; apply writes
        // asynchronously, and the subject is told right after.
        SharedPreferences.Editor editor = preferences.edit();
        String key = "BreachReport_EnabledSettingKey";
        boolean enabled = latest.enabled;
        SharedPreferences.Editor putBoolean = editor.putBoolean(key, enabled);
        String key2 = "BreachReport_NotificationsEnabledSettingKey";
        boolean notificationsEnabled = latest.notificationsEnabled;
        putBoolean.putBoolean(key2, notificationsEnabled).apply();
        this.stateSubject.onNext(latest);
    }

    @Override
    public final BreachReportSettings get() {
        BreachReportSettings.Builder settingsBuilder = new BreachReportSettings.Builder();
        // Defaults: enabled, notifications off.
        settingsBuilder.enabled = true;
        // Bit 1 of set marks enabled as given and bit 2 marks notificationsEnabled; after the
        // defaults both bits are on.
        byte b = (byte) (1 | settingsBuilder.set);
        settingsBuilder.notificationsEnabled = false;
        byte c = (byte) (b | 2);
        BreachReportSettings.Builder builderAfterDefaults = settingsBuilder;
        builderAfterDefaults.set = c;
        BreachSyncControl statusProvider2 = this.statusProvider;
        statusProvider2.start();
        SharedPreferences preferences = this.preferences;
        String enabledKey = "BreachReport_EnabledSettingKey";
        boolean enabledDefault = true;
        // Stored values overwrite the builder defaults, with the same defaults for missing keys,
        // so fresh preferences give enabled true and notifications false.
        boolean storedEnabled = preferences.getBoolean(enabledKey, enabledDefault);
        builderAfterDefaults.enabled = storedEnabled;
        byte b2 = builderAfterDefaults.set;
        byte c2 = (byte) (1 | b2);
        builderAfterDefaults.set = c2;
        statusProvider2.stop();
        String notificationsKey = "BreachReport_NotificationsEnabledSettingKey";
        boolean notificationsDefault = false;
        boolean notificationsStored = preferences.getBoolean(notificationsKey, notificationsDefault);
        builderAfterDefaults.notificationsEnabled = notificationsStored;
        builderAfterDefaults.set |= 2;
        BreachReportSettings built = builderAfterDefaults.build();
        return built;
    }
}
