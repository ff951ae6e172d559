/*
 * Serves as an activity-result callback for the dashboard fragment. Only RESULT_OK starts an
 * entitlement check through the view model, passing both schedulers along and adding the returned
 * handle to disposables. Any other result does nothing.
 */
package app.network.dashboard

import android.app.Activity
import androidx.activity.result.ActivityResult
import app.account3.IndexedAction1Alt
import app.safebrowsing.DeferredAction2
import app.safebrowsing.TrustErrorLogger

class VpnSettingsResultHandler(
    private val fragment: NetworkDashboardFragment
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            with(fragment.viewModel) {
                disposables.add(
                    vpnEntitlementChecker.checkEntitlement()
                        .g(ioScheduler)
                        .e(mainScheduler)
                        .f(DeferredAction2(0), IndexedAction1Alt(7, TrustErrorLogger(this)))
                )
            }
        }
    }
}
