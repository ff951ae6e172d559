/*
 * Builds the system app-notification-settings intent for this app's package and passes it to the
 * fragment's settings launcher. The fragment must be attached to a CategoryDashboardActivity, or
 * requireActivity or the cast throws.
 */
package app.calls.dashboard

import android.content.Intent
import com.att.mobilesecurity.ui.categorydashboard.CategoryDashboardActivity

internal class OpenNotificationSettings(
    private val fragment: WelviRoFragment,
) : () -> Unit {
    override fun invoke() {
        val intent: Intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", (this.fragment.requireActivity() as CategoryDashboardActivity).getPackageName())
        this.fragment.settingsLauncher.a(intent)
    }
}
