/*
 * Records a change of the biometric access setting as a "Feature State Changed" event, and keeps
 * the last reported state in a preference so each event carries both the previous and the new
 * value. The new value is then also pushed into the feature settings flag.
 */
package analytics.events;

import android.content.SharedPreferences;

import app.account.SettingKey;
import app.analytics8.AnalyticsHelper;
import app.analytics8.FeatureEnabledAnalyticsProvider;

public final class BiometricFeatureTracker {

    public final AnalyticsHelper analytics;
    public final SharedPreferences preferences;
    public final FeatureEnabledAnalyticsProvider featureSettings;

    public BiometricFeatureTracker(
            SharedPreferences preferences,
            AnalyticsHelper analytics,
            FeatureEnabledAnalyticsProvider featureSettings
    ) {
        this.analytics = analytics;
        this.preferences = preferences;
        this.featureSettings = featureSettings;
    }

    public final void trackBiometricStateChange(boolean newState, Integer oldState, String changeReason) {

        // The previous state is read here, before the preference is overwritten below; swapping
        // the two steps would report the new state as the old one. A missing key counts as
        // disabled, and a null oldState becomes the text "null" through String.valueOf.
        KpiEventData eventData = new KpiEventData(
                "identity and passwords",
                "password vault",
                "biometrics access",
                null,
                null,
                preferences.getBoolean("analytics_bio_prev_state", false) ? "enabled" : "disabled",
                newState ? "enabled" : "disabled",
                null,
                null,
                null,
                null,
                null,
                String.valueOf(oldState),
                "null",
                null,
                changeReason,
                null,
                null
        );
        // apply updates the in-memory value at once and writes it to disk in the background, so
        // the next event already sees this state as the previous one.
        preferences.edit().putBoolean("analytics_bio_prev_state", newState).apply();
        analytics.trackEvent("Feature State Changed", eventData.toMap());
        featureSettings.setFlag(SettingKey.BIO_METRIC_LOGIN_ENABLED, newState);
    }
}
