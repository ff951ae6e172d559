package servicefactories

import android.content.SharedPreferences
import app.init2.Callback
import rx.subjects.BehaviorSubject
import insight.ConstantSwitchCallback
import rx.Observable
import settings2.NetworkSecurityNotificationsRepository
import settings2.NetworkSecurityNotificationsSettings

class SettingsRepository constructor(
    private val sharedPreferences: SharedPreferences,
    private val unregisterSignal: Observable<Void>
) : NetworkSecurityNotificationsRepository, Callback {
    companion object {
        private const val KEY_UNSAFE_NETWORK_NOTIFICATIONS_ENABLED = "key_unsafe_network_notifications_enabled"
        private const val KEY_SAFE_NETWORK_NOTIFICATIONS_ENABLED = "key_safe_network_notifications_enabled"
    }

    private val settingsSubject: BehaviorSubject<NetworkSecurityNotificationsSettings> =
        BehaviorSubject.create()

    override fun observeSettings(): Observable<NetworkSecurityNotificationsSettings> {
        return with(settingsSubject) {
            // When i0() is false, the values read by get() are pushed before the subject is
            // returned.
            if (!i0()) {
                onNext(get())
            }
            settingsSubject
        }
    }

    override fun saveSettings(settings: NetworkSecurityNotificationsSettings) {
        sharedPreferences.edit()
            .putBoolean(KEY_UNSAFE_NETWORK_NOTIFICATIONS_ENABLED, settings.unsafeNetworkNotificationsEnabled)
            .putBoolean(KEY_SAFE_NETWORK_NOTIFICATIONS_ENABLED, settings.safeNetworkNotificationsEnabled)
            .apply()

        // This emits right after apply(), which writes to disk asynchronously, so observers can
        // see new values before the write finishes.
        settingsSubject.onNext(settings)
    }

    override fun get(): NetworkSecurityNotificationsSettings {
        // Defaults: unsafe-network alerts are on and safe-network alerts are off until the user
        // saves otherwise.
        val unsafeNetworkNotificationsEnabled = sharedPreferences.getBoolean(
            KEY_UNSAFE_NETWORK_NOTIFICATIONS_ENABLED,
            true
        )
        val safeNetworkNotificationsEnabled = sharedPreferences.getBoolean(
            KEY_SAFE_NETWORK_NOTIFICATIONS_ENABLED,
            false
        )

        return NetworkSecurityNotificationsSettings(
            unsafeNetworkNotificationsEnabled,
            safeNetworkNotificationsEnabled
        )
    }

    /**
     * Clears the stored notification settings once the unregister signal fires.
     */
    override fun execute() {
        // Removing both keys makes get() return the defaults again: unsafe alerts on, safe alerts
        // off.
        unregisterSignal.T(ConstantSwitchCallback<Void>(10) {
            sharedPreferences.edit()
                .remove(KEY_UNSAFE_NETWORK_NOTIFICATIONS_ENABLED)
                .remove(KEY_SAFE_NETWORK_NOTIFICATIONS_ENABLED)
                .apply()
        })
    }
}
