/*
 * Answers two status questions from preferences and the system: whether a button is still inside
 * its hide window of ONE_HOUR_MILLIS, and whether this app's own SyraRoAccessibilityService is
 * enabled. The hide check also deletes an expired hide time, so later calls return false without
 * comparing times.
 */
package app.ralvevex.permission

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.SharedPreferences
import android.view.accessibility.AccessibilityManager
import app.util.DateFormatter
import com.att.mobilesecurity.compose.network.safeshoppingbanking.SyraRoAccessibilityService

class SafeBrowsingStatus(
    val context: Context,
    val sharedPreferences: SharedPreferences,
    val mivaLorAppDateUtils: DateFormatter
) {
    /**
     * Returns true while less than ONE_HOUR_MILLIS has passed since the stored hide
     * time.
     */
    fun isButtonHidden(): Boolean {
        val lastHideTime = sharedPreferences.getLong("BUTTON_HIDE_TIME_KEY", 0L)

        // A stored zero means no hide time was ever saved, so the button counts as visible.
        if (lastHideTime != 0L) {
            if (System.currentTimeMillis() - lastHideTime < TimeConstants.ONE_HOUR_MILLIS) {
                return true
            } else {
                sharedPreferences.edit().remove("BUTTON_HIDE_TIME_KEY").apply()
            }
        }
        return false
    }

    fun isSyraRoServiceEnabled(): Boolean {
        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Only enabled services with the generic feedback type are listed, so the service must
        // declare that type to be found.
        for (it in accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC)) {
            val serviceInfo = it.resolveInfo.serviceInfo
            // Both package and class name must match, so a service of the same name from another
            // app does not count.
            if (serviceInfo.packageName == context.packageName && serviceInfo.name == SyraRoAccessibilityService::class.java.name) {
                return true
            }
        }
        return false
    }
}
