/*
 * Logs a file access primer drawer event through the card fragment's view model, then shows the
 * storage permission dialog in the fragment's activity.
 */
package app.devicescan2

import androidx.fragment.app.FragmentActivity
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment
import com.att.mobilesecurity.ui.devicescan.DeviceScanPermissionDialogFragment

/**
 * Shows the file access permission dialog.
 */
class DeviceScanPermissionLauncher(private val fragment: DeviceScanCardFragment) : (Boolean) -> Unit {
    /**
     * The Boolean argument is not read, so every call shows the dialog.
     */
    override fun invoke(removeFromLoggedInStorage: Boolean) {
        fragment.viewModel.deviceAnalyticsEvent.trackDrawerElementDefault("file access primer")
        DeviceScanPermissionDialogFragment(fragment).show((fragment.activity as FragmentActivity).supportFragmentManager, "TAG_DEVICE_SCAN_PERMISSION_DIALOG_FRAGMENT")
    }
}
