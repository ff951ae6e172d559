/*
 * Calls openAppSettings with the fragment's activity. When the fragment has no activity, for
 * example after detaching, the tap does nothing.
 */
package app.passwords.accounts

import util.openAppSettings
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.firsttimeuser.FirstTimeUserAccountFragment

class NoNetworkSettingsAction(
    private val fragment: FirstTimeUserAccountFragment
) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity
        if (activity != null) {
            openAppSettings(activity)
        }
    }
}
