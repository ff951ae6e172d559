/*
 * Keeps device admin state in shared preferences, with both properties reading a single key.
 */
package app.permission2

import android.content.SharedPreferences
import app.animation.putBooleanPreference
import app.deviceadmin2.AdminStateProvider

class DeviceAdminPreferences(private val preferences: SharedPreferences) : AdminStateProvider {

    /**
     * True once the key has been written at all, so setting isPasswordRequired to false still
     * makes this true.
     */
    override val isAdminActive: Boolean
        get() = preferences.contains("device_admin_permission_state_key")

    override var isPasswordRequired: Boolean
        get() = preferences.getBoolean("device_admin_permission_state_key", false)
        set(state) = preferences.putBooleanPreference("device_admin_permission_state_key", state)
}
