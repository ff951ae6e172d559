/*
 * Binds a list of scan-history entries into a RecyclerView, one card per entry, using a single
 * item layout and DeviceScanViewHolder. Each card shows the last-scan text, a header, up to three
 * app lines (each a name with an optional icon) and a footer. The item list is public and mutable,
 * and the adapter never notifies itself of changes, so whoever changes items must call a
 * RecyclerView notify method before the change appears.
 */
package app.rx.dispatch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.my_device.device_scan.scan_history.DeviceScanViewHolder

class DeviceScanHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both the item count and the bound data come from this list, and adapter positions index into
     * it directly.
     */
    val items: MutableList<ScanHistoryUiItem> = mutableListOf()

    /**
     * Every row uses one view type, so onCreateViewHolder can ignore viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.layout_item_scan_history, parent, false)
        return DeviceScanViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates DeviceScanViewHolder.
        var holderLocal = holder as DeviceScanViewHolder;
        if (items.isNotEmpty()) {
            val currentItem = items[position]
            holderLocal.deviceTextLastScan.text = currentItem.lastScan
            holderLocal.deviceTextCardHeader.text = currentItem.header
            // Only the first three apps are shown. For example, with five apps, lines one to three
            // get apps[0] to apps[2], and apps[3] and apps[4] are not displayed.
            if (currentItem.apps.isNotEmpty()) {
                holderLocal.deviceTextCardFirstLine.visibility = View.VISIBLE
                // A scan with fewer than three apps shows only their lines.
                holderLocal.deviceTextCardSecondLine.visibility = if (currentItem.apps.size > 1) View.VISIBLE else View.GONE
                holderLocal.deviceTextCardThirdLine.visibility = if (currentItem.apps.size > 2) View.VISIBLE else View.GONE

                //App name with icon for 1st line
                var iconDrawable = currentItem.apps[0].icon
                if (iconDrawable != null) {
                    // setCompoundDrawables draws with the drawable's current bounds, so an 80 by
                    // 80 pixel box is set first; without bounds the icon may not appear.
                    iconDrawable.setBounds(0, 0, 80, 80)
                    holderLocal.deviceTextCardFirstLine.setCompoundDrawables(
                        iconDrawable,
                        null,
                        null,
                        null
                    )
                }
                holderLocal.deviceTextCardFirstLine.text = currentItem.apps[0].name

                //App name with icon for 2nd line
                if (currentItem.apps.size > 1) {
                var iconDrawable1 = currentItem.apps[1].icon
                if (iconDrawable1 != null) {
                    iconDrawable1.setBounds(0, 0, 80, 80)
                    holderLocal.deviceTextCardSecondLine.setCompoundDrawables(
                        iconDrawable1,
                        null,
                        null,
                        null
                    )
                }
                holderLocal.deviceTextCardSecondLine.text = currentItem.apps[1].name
                }

                //App name with icon for 3rd line
                if (currentItem.apps.size > 2) {
                var iconDrawable2 = currentItem.apps[2].icon
                if (iconDrawable2 != null) {
                    iconDrawable2.setBounds(0, 0, 80, 80)
                    holderLocal.deviceTextCardThirdLine.setCompoundDrawables(
                        iconDrawable2,
                        null,
                        null,
                        null
                    )
                }
                holderLocal.deviceTextCardThirdLine.text = currentItem.apps[2].name
                }

            }else{
                // Holders are recycled, so lines left visible by an earlier entry are hidden
                // explicitly when this scan lists no apps.
                holderLocal.deviceTextCardFirstLine.visibility = View.GONE
                holderLocal.deviceTextCardSecondLine.visibility = View.GONE
                holderLocal.deviceTextCardThirdLine.visibility = View.GONE
            }
            // The footer is set whether or not any apps were listed.
            holderLocal.deviceTextCardFooter.text = currentItem.footer
        }
    }

}
