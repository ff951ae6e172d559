/*
 * Builds an APP_NOTIFICATION_SETTINGS intent that carries the app's package name, and starts it
 * from the fragment's activity.
 */
package app.network.dashboard

import android.content.Intent
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity

/**
 * Opens the system notification settings for the app.
 */
class OpenNotificationSettingsAction(
    private val fragment: NetworkFragment
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // CategoryDashboardActivity.
        val activity = fragment.requireActivity() as CategoryDashboardActivity
        activity.startActivity(
            Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                .putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
        )
    }
}
