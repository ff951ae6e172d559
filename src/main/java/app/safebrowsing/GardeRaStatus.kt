/*
 * Lists the feature states, each with a label resource, a fixed text tag and an optional icon.
 */
package app.safebrowsing

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.att.mobilesecurity.R

/**
 * iconResId defaults to null, and DISABLED leaves it out, so readers must handle a missing icon.
 */
enum class GardeRaStatus(@StringRes val featureState: Int, val tag: String, @DrawableRes val iconResId: Int? = null) {
    ENABLED(R.string.wifi_security_wifi_alerts_enabled, "Enabled", R.drawable.active_armor_blue_circle_checkmark),
    DISABLED(R.string.wifi_security_wifi_alerts_disabled, "Disabled"),
    PERMISSION_REQUIRED(R.string.permission_required, "PermissionRequired", R.drawable.ic_device_scan_file_setup_alert),
}
