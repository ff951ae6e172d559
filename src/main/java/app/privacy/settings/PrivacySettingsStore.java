/*
 * StateSource contract that stores privacy flags and identity strings. It offers setters alongside
 * synchronous getters for some values, and Observables for the advisor, alerts and notifications
 * toggles.
 */
package app.privacy.settings;

import app.dashboard.segment.StateSource;

import rx.Observable;

public interface PrivacySettingsStore extends StateSource {
    void setAdvisorEnabled(boolean enabled);

    void setAlertsEnabled(boolean enabled);

    void setNotificationsEnabled(boolean enabled);

    void setRegion(String region);

    void setUserId(String id);

    /**
     * Synchronous read of the alerts flag, beside the Observable forms of it declared below.
     */
    boolean isAlertsEnabled();

    Observable<Boolean> observeAdvisorEnabled();

    Observable<Boolean> observeAlertsEnabled();

    Observable<Boolean> observeAlertsSetting();

    Observable<Boolean> observeNotificationsEnabled();

    String getUserId();

    String getRegion();

    boolean isFirstRun();

    void setFirstRun(boolean firstRun);

    /**
     * The root access alert's counterpart of isFirstRun: true until the alert is shown.
     */
    boolean isRootFirstRun();

    void setRootFirstRun(boolean firstRun);
}
