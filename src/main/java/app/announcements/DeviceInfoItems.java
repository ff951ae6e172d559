/*
 * Reports the device's current time zone and locale as two settings targets, reading both afresh
 * on each getTargets call, and declares a change stream that never emits.
 */
package app.announcements;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.settings.model.LanguageDeviceSetting;
import app.settings.model.LanguageDeviceSettingBase;
import app.settings.scope.SettingsTarget;
import app.settings.scope.TargetSource;

import compose.ComposeErrorHandler;

import rx.Observable;
import rx.internal.operators.NeverObservableHolder;

import settings.model.TimeSetting;
import settings.model.TimeZoneSetting;

public final class DeviceInfoItems implements TargetSource {
    @Override
    public final List<? extends SettingsTarget> getTargets() {
        // Index 0 holds the time zone and index 1 the locale; the returned list keeps this order.
        SettingsTarget[] targets = new SettingsTarget[2];
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        // A null time zone, or a null formatted locale below, fails fast with a
        // NullPointerException instead of producing a setting with no value.
        if (timeZone == null) {
            throw new NullPointerException("Null timeZone");
        }
        targets[0] = new TimeSetting(timeZone, TimeZoneSetting.class);
        String locale = ComposeErrorHandler.formatLocale(Locale.getDefault());
        if (locale == null) {
            throw new NullPointerException("Null locale");
        }
        targets[1] = new LanguageDeviceSetting(locale, LanguageDeviceSettingBase.class);
        return Arrays.asList(targets);
    }

    @Override
    public final Observable<Void> observeChanges() {
        // Returns RxJava's never observable, so subscribers receive no events at all.
        return NeverObservableHolder.instance();
    }
}
