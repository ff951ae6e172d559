/*
 * Stores the security scan options in SharedPreferences under three boolean keys and republishes
 * them through a BehaviorSubject. get reads the keys into a SecuritySettings. setOptions writes
 * the keys and then pushes the same object to subscribers. getStatus fills the subject from get
 * the first time it finds it empty. get, saveSettings and setOptions are synchronized on the
 * instance.
 */
package app.scan3;

import account2.AccountSettingsProvider;

import android.content.SharedPreferences;

import com.peltara.shaded.slf4j.Logger;

import features.FeatureGroup;

import com.peltara.shaded.slf4j.LoggerFactory;

import rx.Observable;

import app.security.event.ScanOptions;
import app.security.event.ScanOptionsProvider;
import app.security.event.SecuritySettings;

import subjects.BehaviorSubject;

public final class ScanPreferences implements ScanOptionsProvider {
    public final Observable<Void> refreshSignals;
    public final SharedPreferences preferences;

    public final LegacyConfigReader settingsSink;

    public final BehaviorSubject<ScanOptions> settingsSubject;
    public final FeatureGroup ioScheduler;


    public final AccountSettingsProvider stateStore;
    public final Logger logger;

    public ScanPreferences(SharedPreferences sharedPreferences, AccountSettingsProvider accountSettingsProvider, LegacyConfigReader antivirusSettings, FeatureGroup iOSchedulerProvider, Observable<Void> observable) {
        int initState = LoggerFactory.INIT;
        Logger logger = LoggerFactory.getLogger(ScanPreferences.class.getName());
        // Created with no default value, so hasValue stays false until the first onNext.
        BehaviorSubject subject = BehaviorSubject.create((Object) null, false);
        this.logger = logger;
        this.settingsSubject = subject;
        this.preferences = sharedPreferences;
        this.stateStore = accountSettingsProvider;
        this.settingsSink = antivirusSettings;
        this.ioScheduler = iOSchedulerProvider;
        this.refreshSignals = observable;
    }

    @Override // app.security.event.ScanOptionsProvider
    public final BehaviorSubject getStatus() {
        BehaviorSubject behaviorSubject = this.settingsSubject;
        // Seeds the subject from storage on the first call, so a new subscriber gets the stored
        // settings at once; later calls return the subject as it is.
        if (!behaviorSubject.hasValue()) {
            behaviorSubject.onNext(get());
        }
        return behaviorSubject;
    }

    @Override // app.security.event.ScanOptionsProvider
    public final synchronized void setOptions(SecuritySettings securitySettings) {
        SecuritySettings securitySettings2 = securitySettings;
        // Saved before publishing, so a subscriber that calls get when the value arrives reads the
        // new values.
        saveSettings(securitySettings);
        this.settingsSubject.onNext(securitySettings2);
    }

    public final synchronized void saveSettings(SecuritySettings securitySettings) {
        // apply updates the in-memory values at once and writes them to disk in the background, so
        // no write failure reaches this method.
        this.preferences.edit().putBoolean("antivirus", securitySettings.enabled).putBoolean("av_mtn", securitySettings.mtnEnabled).putBoolean("av_file_scan", securitySettings.fsmEnabled).apply();
    }

    @Override // app.security.event.ScanOptionsProvider
    public final synchronized SecuritySettings get() {
        // These three false values are all overwritten below; only the stored keys and their
        // defaults decide the result.
        SecuritySettings.SecuritySettingsBuilder builder = new SecuritySettings.SecuritySettingsBuilder();
        builder.setEnabled(false);
        builder.setMtnEnabled(false);
        builder.setFsmEnabled(false);
        builder.setEnabled(this.preferences.getBoolean("antivirus", false));
        builder.setMtnEnabled(this.preferences.getBoolean("av_mtn", false));
        // File scanning defaults to on when its key is absent, unlike the other two. A fresh
        // install therefore yields enabled false, mtnEnabled false and fsmEnabled true.
        builder.setFsmEnabled(this.preferences.getBoolean("av_file_scan", true));
        return builder.build();
    }
}
