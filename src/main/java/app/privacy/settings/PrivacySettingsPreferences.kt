package app.privacy.settings

import android.content.SharedPreferences
import app.dashboard.segment.ProtectionState
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * The device protection state kept in shared preferences: whether a passcode-lock threat stands
 * (advisor flag) and whether root access was detected (alerts flag), the two detection settings,
 * the dates kept with the threats (region for the passcode threat, user id for root access, as the
 * threat screen's analytics read them) and the first-run state of each threat's alert (true until
 * the device protection monitor shows the alert, set again once the threat ends). Each observe
 * call replays the stored value and then every change made through this store.
 */
class PrivacySettingsPreferences(private val preferences: SharedPreferences) : PrivacySettingsStore {
    private val advisor = BehaviorSubject.create(preferences.getBoolean(ADVISOR, false))
    private val alerts = BehaviorSubject.create(preferences.getBoolean(ALERTS, false))
    private val alertsSetting = BehaviorSubject.create(preferences.getBoolean(ALERTS_SETTING, true))
    private val notifications = BehaviorSubject.create(preferences.getBoolean(NOTIFICATIONS, true))

    private fun store(key: String, value: Boolean, subject: BehaviorSubject<Boolean>) {
        preferences.edit().putBoolean(key, value).apply()
        subject.onNext(value)
    }

    override fun setAdvisorEnabled(enabled: Boolean) = store(ADVISOR, enabled, advisor)

    override fun setAlertsEnabled(enabled: Boolean) = store(ALERTS, enabled, alerts)

    override fun setNotificationsEnabled(enabled: Boolean) = store(NOTIFICATIONS, enabled, notifications)

    override fun setRegion(region: String?) = preferences.edit().putString(REGION, region).apply()

    override fun setUserId(id: String?) = preferences.edit().putString(USER_ID, id).apply()

    override fun isAlertsEnabled(): Boolean = alerts.value

    override fun observeAdvisorEnabled(): Observable<Boolean> = advisor.distinctUntilChanged()

    override fun observeAlertsEnabled(): Observable<Boolean> = alerts.distinctUntilChanged()

    override fun observeAlertsSetting(): Observable<Boolean> = alertsSetting.distinctUntilChanged()

    override fun observeNotificationsEnabled(): Observable<Boolean> = notifications.distinctUntilChanged()

    override fun getUserId(): String? = preferences.getString(USER_ID, null)

    override fun getRegion(): String? = preferences.getString(REGION, null)

    override fun isFirstRun(): Boolean = preferences.getBoolean(FIRST_RUN, true)

    override fun setFirstRun(firstRun: Boolean) = preferences.edit().putBoolean(FIRST_RUN, firstRun).apply()

    override fun isRootFirstRun(): Boolean = preferences.getBoolean(ROOT_FIRST_RUN, true)

    override fun setRootFirstRun(firstRun: Boolean) = preferences.edit().putBoolean(ROOT_FIRST_RUN, firstRun).apply()

    /** An alert while a passcode-lock or root-access threat stands, safe otherwise. */
    override fun observeState(): Observable<ProtectionState> =
        Observable.combineLatest(observeAdvisorEnabled(), observeAlertsEnabled()) { passcode, root ->
            if (passcode || root) ProtectionState.ENABLED_ALERT else ProtectionState.ENABLED_SAFE
        }

    companion object {
        const val NAME = "device_protection_state"
        private const val ADVISOR = "passcode_lock_threat"
        private const val ALERTS = "root_access_threat"
        private const val ALERTS_SETTING = "passcode_detection_enabled"
        private const val NOTIFICATIONS = "root_detection_notifications"
        private const val REGION = "passcode_threat_date"
        private const val USER_ID = "root_threat_date"
        private const val FIRST_RUN = "first_run"
        private const val ROOT_FIRST_RUN = "root_first_run"
    }
}
