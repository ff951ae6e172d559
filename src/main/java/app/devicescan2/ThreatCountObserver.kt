/*
 * Reacts to the threat count: zero closes the hosting activity, and any other count becomes the
 * plural toolbar title.
 */
package app.devicescan2

import app.databinding.AlertCenterToolbarBinding
import com.att.mobilesecurity.R

class ThreatCountObserver(private val presenter: ThreatAlertsFragment) : (Int?) -> Unit {
    override fun invoke(alertCount: Int?) {
        // A null count skips this branch and then fails the non-null assertion below.
        if (alertCount == 0) {
            presenter.requireActivity().finish()
        } else {
            (presenter.binding.toolbarLayout as AlertCenterToolbarBinding).collapsingToolbar.title = presenter.resourceManager.getQuantityString(R.plurals.device_alert_center_threats_found, alertCount!!)
        }
    }
}
