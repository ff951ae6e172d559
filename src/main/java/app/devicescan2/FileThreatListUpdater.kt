/*
 * Refreshes the file-threat list and the file scan result card. Models with a positive threat
 * count replace the adapter's contents. The fragment's component count over the full list then
 * picks one of two states. A non-zero count shows the toggle, the threat status icon and a plural
 * message. Zero hides the toggle and the details card and shows the clean-scan icon and text.
 */
package app.devicescan2

import app.callback2.ServiceStarter
import app.util.setViewVisible
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.devicescan.DeviceScanCardFragment

class FileThreatListUpdater(val fragment: DeviceScanCardFragment) : (Any?) -> Unit {
    override fun invoke(availableModels: Any?) {
        val total: Int
        val adapter = fragment.fileThreatListAdapter
        availableModels as List<ThreatModel>
        val models =
            availableModels.filter { it.threatCount > 0 }
        adapter.threatModels.clear()
        adapter.threatModels.addAll(models)
        adapter.notifyDataSetChanged()

        // Counted over every received model, not only the filtered ones kept in the adapter.
        total = DeviceScanCardFragment.scanComponent(fragment, availableModels)

        if (total != 0) {
            fragment.binding.scanResult.run {
                fileScanResultToggleButton.setViewVisible(true)
                statusIcon.setImageResource(R.drawable.social_media_threat_status)
                // The plural form is chosen by the same component count that selected this branch.
                statusText.text =
                    fragment.resourceProvider.getQuantityString2(
                        R.plurals.file_with_threat_detected,
                        DeviceScanCardFragment.scanComponent(
                            fragment, availableModels
                        )
                    )
            }
        } else {
            fragment.binding.scanResult.run {
                fileScanResultToggleButton.setViewVisible(false)
                // The hidden toggle also gets its down-arrow image back, so it does not keep
                // whatever image it showed last.
                fileScanResultToggleButton.setImageDrawable(
                    ServiceStarter.getDrawable(
                        fragment.resourceProvider.context,
                        R.drawable.ic_arrow_down_import
                    )
                )
                // With no threats there is nothing to detail, so the details card is hidden along
                // with its toggle.
                detailsCard.root.setViewVisible(false)
                statusIcon.setImageResource(R.drawable.ic_scan_positive)
                statusText.text = fragment.getString(R.string.file_scan_result_txt)
            }
        }
    }

}
