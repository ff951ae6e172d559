package app.theft;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.AnalyticsListener;
import app.alvovik.StatusMapper;
import app.device.SecuritySetting;
import app.device.SettingsProvider;
import app.device.ThreatController;
import app.device2.PermissionChecker;
import app.deviceadmin2.DeviceAdminManager;
import app.factory.SwitchCallback;
import permission.model.PermissionResult;
import provisioning.SubjectOnNextAction;

import rx.Observable;

import features.FeatureGroup;

/**
 * Keeps theft alert state in SharedPreferences and mirrors the feature group's enabled stream into
 * the subject returned by getStatus.
 */
public final class SolmeTiaManager implements ThreatController {
    public final Application application;
    public final AnalyticsListener analytics;
    public final rx.subjects.PublishSubject<Void> changeSubject;
    public final rx.subjects.BehaviorSubject<Boolean> enabledSubject;
    public final SharedPreferences preferences;
    public final DeviceAdminManager passcodeChecker;
    public final PermissionChecker permissionChecker;
    public final SettingsProvider settingsProvider;
    public final FeatureGroup settingsHelper;

    public SolmeTiaManager(Application application, SharedPreferences preferences, PermissionChecker permissionChecker, AnalyticsListener analyticsHelper, FeatureGroup settingsHelper, DeviceAdminManager passcodeChecker, Observable<PermissionResult> permissionResults, SettingsProvider settingsProvider) {
        this.changeSubject = rx.subjects.PublishSubject.create();
        this.application = application;
        this.preferences = preferences;
        this.permissionChecker = permissionChecker;
        this.analytics = analyticsHelper;
        this.settingsHelper = settingsHelper;
        this.passcodeChecker = passcodeChecker;
        this.enabledSubject = rx.subjects.BehaviorSubject.create();
        this.settingsProvider = settingsProvider;
        permissionResults.filter(new StatusMapper(17)).subscribe(new SwitchCallback(this, 17));
        settingsHelper.observeEnabled().T(new SubjectOnNextAction(this.enabledSubject, 2));
    }

    @Override
    public final boolean isEnabled() {
        // Reads the fixed key written by setActive, not the per-setting keys that setEnabled
        // writes.
        return this.preferences.getBoolean("SolmeTiaEnabledSettingKey", false);
    }

    @Override
    public final void setEnabled(SecuritySetting setting, boolean enabled) {
        // Readiness is read before and after the write so analytics fire only when it flips;
        // turning off one of two enabled settings logs nothing.
        boolean originalIsReady = isReady();
        this.preferences.edit().putBoolean(this.application.getString(setting.getSettingKeyResId()), enabled).commit();
        boolean isReady = isReady();
        if (isReady != originalIsReady) {
            this.analytics.setVerbose(enabled, "Theft Alerts");
            this.analytics.setVerbose(isReady, "Theft Alerts Enabled");
        }
        // Emits on every call, even when the stored value did not change.
        this.changeSubject.onNext(null);
    }

    @Override
    public final rx.subjects.BehaviorSubject getStatus() {
        return this.enabledSubject;
    }

    @Override
    public final void setActive(boolean active) {
        this.preferences.edit().putBoolean("SolmeTiaEnabledSettingKey", active).commit();
        if (active) {
            // Once set, this key is never cleared by setActive(false), so isPending stays true
            // after deactivation.
            this.preferences.edit().putBoolean("SolmeTiaPreviouslyEnabledSettingKey", true).commit();
            this.preferences.edit().putBoolean("SolmeTiaDeactivatedDueToPermissions", false).apply();
        }
        this.analytics.setVerbose(active, "Theft Alerts Set Up");
        this.enabledSubject.onNext(active);
    }

    @Override
    public final void start() {
        // Each start adds one to the counter; isRunning turns true after the first call, and
        // nothing here lowers the count.
        this.preferences.edit().putInt("SolmeTiaTestKey", this.preferences.getInt("SolmeTiaTestKey", 0) + 1).commit();
    }

    @Override
    public final boolean isPending() {
        return this.preferences.getBoolean("SolmeTiaPreviouslyEnabledSettingKey", false);
    }

    @Override
    public final boolean isReady() {
        boolean anyEnabledSupported = false;
        for (SecuritySetting setting : SecuritySetting.values()) {
            // The non-short-circuit OR evaluates every setting, so the passcode admin check runs
            // on each call.
            anyEnabledSupported = anyEnabledSupported | isSupported(setting);
        }
        return anyEnabledSupported;
    }

    @Override
    public final rx.subjects.PublishSubject getHistory() {
        return this.changeSubject;
    }

    @Override
    public final boolean isSupported(SecuritySetting setting) {
        // An unset key falls back to whether the settings provider lists this setting.
        boolean result2 = preferences.getBoolean(
                this.application.getString(setting.getSettingKeyResId()),
                this.settingsProvider.getSettings().contains(setting));
        if (SecuritySetting.PASSCODE == setting) {
            // Passcode counts only while device admin is active, whatever the stored flag says.
            return result2 && this.passcodeChecker.isAdminActive2(this.application);
        } else {
            return result2;
        }
    }

    @Override
    public final void stop() {
        // Each call emits on the change subject, so stop produces two emissions.
        setEnabled(SecuritySetting.DEVICE_ADMIN, false);
        setEnabled(SecuritySetting.PASSCODE, false);
    }

    @Override
    public final boolean isRunning() {
        return this.preferences.getInt("SolmeTiaTestKey", 0) > 0;
    }
}
