/*
 * Shows app threats in the primary panel of a ThreatAlertsFragment. A non-empty list makes the
 * panel visible with the apps texts, replaces the app adapter's items and binds that adapter to
 * the panel's list, while an empty list hides the panel.
 */
package app.devicescan2

import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.binding.ThreatAlertBinding
import app.threats.IxveTecInfo
import app.util.setViewVisible
import com.att.mobilesecurity.R

class AppThreatsListObserver(private val presenter: ThreatAlertsFragment) : (List<IxveTecInfo>?) -> Unit {
    override fun invoke(threats: List<IxveTecInfo>?) {
        // A null list throws on the non-null assertion; only an empty list hides the panel.
        if (threats!!.isNotEmpty()) {
            (presenter.binding.primaryView as ThreatAlertBinding).root.setViewVisible(true)
            (presenter.binding.primaryView as ThreatAlertBinding).typeText.setText(R.string.device_alert_type_apps)
            (presenter.binding.primaryView as ThreatAlertBinding).descriptionText.setText(R.string.device_alert_type_apps_desc)

            (presenter.appThreatAlertListAdapter.threatItems).clear()
            presenter.appThreatAlertListAdapter.threatItems.addAll(threats)
            presenter.appThreatAlertListAdapter.notifyDataSetChanged()

            val recyclerView = (presenter.binding.primaryView as ThreatAlertBinding).recyclerView
            // The layout manager and adapter are set again on every non-empty update.
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = presenter.appThreatAlertListAdapter
        } else {
            (presenter.binding.primaryView as ThreatAlertBinding).root.setViewVisible(false)
        }
    }

}
