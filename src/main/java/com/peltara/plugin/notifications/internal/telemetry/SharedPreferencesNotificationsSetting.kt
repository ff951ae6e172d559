/*
 * Persists the notification-setting state in SharedPreferences under one key, stored as the enum
 * constant's name.
 */
package com.peltara.plugin.notifications.internal.telemetry

import android.annotation.SuppressLint
import android.content.SharedPreferences

class SharedPreferencesNotificationsSetting(private val sharedPreferences: SharedPreferences) :
    TelemetryEventStore {
    override var eventHandler: NotificationsSettingState
        get() {
            // An absent key yields NULL's name, which parses back to NULL.
            val stateString =
                sharedPreferences.getString(KEY, NotificationsSettingState.NULL.name)
            if (stateString != null) {
                try {
                    // valueOf throws IllegalArgumentException for a name that is not an enum
                    // constant.
                    return NotificationsSettingState.valueOf(stateString)
                } catch (e: IllegalArgumentException) {
                    // Unknown stored value falls back to NULL below.
                }
            }
            return NotificationsSettingState.NULL
        }
        @SuppressLint("CommitPrefEdits")
        set(state) {
            // apply updates the in-memory preferences at once and writes to disk asynchronously.
            sharedPreferences.edit().putString(KEY, state.name).apply()
        }

    internal companion object {
        const val KEY: String = "notifications_setting_state"
    }
}
