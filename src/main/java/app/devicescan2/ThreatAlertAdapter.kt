/*
 * RecyclerView adapter that inflates theft_alert_item rows into ThreatAlertViewHolder instances,
 * giving each the formatter and click callback, and binds one IxveTecInfo per row from its
 * internal list. Binding sets name, initials and formatted threat text and installs fresh click
 * listeners.
 */
package app.devicescan2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dashboard2.HolderClickListener
import app.dashboard2.ItemClickListener
import app.security.event.ThreatFormatter
import app.threats.IxveTecInfo
import app.util.getInitials
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.devicescan.ThreatAlertViewHolder

/**
 * Adapter that lists threat alerts
 */
internal class ThreatAlertAdapter(
    private val packageInfoProvider: ThreatFormatter,
    private val onItemClick: (IxveTecInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val threatItems = ArrayList<IxveTecInfo>()

    override fun getItemCount(): Int = threatItems.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ThreatAlertViewHolder.
        val holder = viewHolder as ThreatAlertViewHolder
        val threatInfo = threatItems[position]

        // INVISIBLE keeps the icon's layout space while initials show; GONE drops the initials'
        // space when the icon shows.
        if (threatInfo.appInfo != null) {
            holder.appIcon.visibility = View.INVISIBLE
            holder.threatTitleInitials.visibility = View.VISIBLE
        } else {
            holder.appIcon.visibility = View.VISIBLE
            holder.threatTitleInitials.visibility = View.GONE
        }

        holder.threatTitleInitials.text = getInitials(threatInfo.name)

        holder.appName.text = threatInfo.name

        val threatMessage = holder.securityUtils.formatThreat(threatInfo.threat)
        holder.threatName.text = threatMessage
        holder.threatName.visibility = View.GONE

        // Listeners are replaced on every bind, so a recycled holder reports the item it currently
        // shows rather than an earlier one.
        holder.detailsButton.setOnClickListener(
            HolderClickListener(holder, threatInfo, 2)
        )

        holder.itemView.setOnClickListener(
            ItemClickListener(holder, threatInfo, 1)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.theft_alert_item, parent, false)
        return ThreatAlertViewHolder(packageInfoProvider, view, onItemClick)
    }
}
