/*
 * Passes false to the presenter's spam text protection settings first, then asks the permission
 * launcher for POST_NOTIFICATIONS.
 */
package app.calls.dashboard

internal class RequestNotificationPermission(
    private val fragment: WelviRoFragment,
) : () -> Unit {
    override fun invoke() {
        this.fragment.viewModel.spamTextProtectionSettings.i(false)
        this.fragment.permissionLauncher.a(arrayOf("android.permission.POST_NOTIFICATIONS"))
    }
}
