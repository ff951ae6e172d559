/*
 * Tracks a remote-config error log limit and a stored last-execution timestamp. getCount reads the
 * limit, or 0 when the feature group is off, and on each call registers a refresh listener that
 * pushes new limits into cacheLimitSubject. observeCount emits the current limit followed by those
 * pushes. isEnabled and isActive compare the stored timestamp with the system clock, and reset
 * stores a timestamp only once.
 */
package app.sytara.error

import android.content.SharedPreferences
import app.animation.putLongPreference
import app.device2.DateFormatter
import features.FeatureGroup
import app.prefs.PreferenceStore
import config.RemoteConfigKey
import time.Clock
import com.peltara.shaded.slf4j.Logger
import rx.Observable
import java.util.Date

internal class PersistedSytaraErrorEventStateManager (
    val systemWrapper: Clock,
    val remoteConfigApi: PreferenceStore,
    val remoteConfigEnabledGroup: FeatureGroup,
    val sharedPreferences: SharedPreferences,
    val logger: Logger): CountTracker {

    /**
     * Replays the latest refreshed limit to new subscribers; it holds no value until a successful
     * fetch.
     */
    val cacheLimitSubject = rx.subjects.BehaviorSubject.create<Int?>()

    override fun getCount(): Int = when {
            remoteConfigEnabledGroup.isEnabled() -> {
                // Every read of count registers a new listener. It pushes the refreshed limit into
                // cacheLimitSubject only when the fetch succeeded.
                remoteConfigApi.setListener { successful ->
                    if (successful) {
                        remoteConfigApi.getInt(RemoteConfigKey.ACTIVE_ARMOR_CLIENT_ERROR_LOG_LIMIT.key, 0).also {
                            cacheLimitSubject.onNext(it)
                        }
                    }
                }
                remoteConfigApi.getInt(RemoteConfigKey.ACTIVE_ARMOR_CLIENT_ERROR_LOG_LIMIT.key, 0)

            }
            else -> {
                0
            }
        }

    // More than 23 hours 45 minutes since the last execution
    override fun isEnabled(): Boolean = System.currentTimeMillis() -
                sharedPreferences.getLong(
                        "PersistedOnboardingSytaraErrorEventSender.LAST_EXECUTION_TIME",
                        0L) > 85500000L

    // More than 24 hours since the last execution
    override fun isActive(): Boolean = System.currentTimeMillis() -
                sharedPreferences.getLong(
                        "PersistedOnboardingSytaraErrorEventSender.LAST_EXECUTION_TIME",
                        0L) > 86400000L

    override fun setTimeout(timeMillis: Long) {
        DateFormatter.toTimestamp(Date(timeMillis))

        // Both time windows are measured from this value; for example, a stored 1,000,000 and a
        // current 86,600,000 give 85,600,000 elapsed, so isEnabled is true and isActive is false.
        sharedPreferences.putLongPreference(
                "PersistedOnboardingSytaraErrorEventSender.LAST_EXECUTION_TIME",
                timeMillis)
    }

    override fun reset() {
        // Writes only when no timestamp exists, so an existing one is never moved; until then both
        // checks read 0 and return true.
        if (!sharedPreferences.contains("PersistedOnboardingSytaraErrorEventSender.LAST_EXECUTION_TIME")) {
            setTimeout(System.currentTimeMillis())
        }
    }

    override fun observeCount(): Observable<Int> {
        return cacheLimitSubject.asObservable().startWith(count)
    }

}
