package app.network.dashboard

import uiutils.openAppSettings

/**
 * Opens the app settings from the fragment's activity.
 */
class ActivityLaunchAction(
    private val fragment: NetworkFragment
) : () -> Unit {
    override fun invoke() {
        // requireActivity throws if the fragment is detached when this is invoked.
        with(fragment) { openAppSettings(requireActivity()) }
    }
}
