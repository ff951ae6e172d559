/*
 * Shows file threats in the secondary panel of a ThreatAlertsFragment with the file texts and the
 * file adapter. A non-empty list shows the panel and rebinds its list, while an empty one hides
 * it.
 */
package app.devicescan2

import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.binding.ThreatAlertBinding
import app.threats.IxveTecInfo
import app.util.setViewVisible
import com.att.mobilesecurity.R

class FileThreatsListObserver(private val presenter: ThreatAlertsFragment) : (List<IxveTecInfo>?) -> Unit {
    override fun invoke(fileThreats: List<IxveTecInfo>?) {
        // A null list fails the non-null assertion rather than hiding the panel.
        if (fileThreats!!.isNotEmpty()) {
            (presenter.binding.secondaryView as ThreatAlertBinding).root.setViewVisible(true)
            (presenter.binding.secondaryView as ThreatAlertBinding).typeText.setText(R.string.device_alert_type_files)
            (presenter.binding.secondaryView as ThreatAlertBinding).descriptionText.setText(R.string.device_alert_type_files_desc)

            // Clearing before adding replaces the old items, so repeated updates do not pile up;
            // notifyDataSetChanged then redraws all rows.
            presenter.fileThreatAlertListAdapter.threatItems.clear()
            presenter.fileThreatAlertListAdapter.threatItems.addAll(fileThreats)
            presenter.fileThreatAlertListAdapter.notifyDataSetChanged()

            val recyclerView = (presenter.binding.secondaryView as ThreatAlertBinding).recyclerView
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = presenter.fileThreatAlertListAdapter
        } else {
            (presenter.binding.secondaryView as ThreatAlertBinding).root.setViewVisible(false)
        }
    }
}
