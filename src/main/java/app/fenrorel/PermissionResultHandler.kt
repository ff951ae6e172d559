/*
 * Callable that handles a permission result; a denial does nothing.
 */
package app.fenrorel

import com.att.mobilesecurity.ui.dalmero.DalmeRoCardFragment

internal class PermissionResultHandler(
    private val fragment: DalmeRoCardFragment,
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            fragment.viewModel.apply {
                // On Android Q a further request for the device capability permissions follows,
                // with request code 1000; otherwise the alert is marked enabled at once.
                if (isAndroidQ) {
                    fragment.requestPermissions(deviceCapabilities.permissions(), 1000)
                } else {
                    alertEnabledState.value = true
                }
            }
        }
    }
}
