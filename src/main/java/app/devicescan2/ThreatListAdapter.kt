/*
 * RecyclerView adapter that shows at most two threat rows, each with its count, its name string
 * and an icon chosen by whether the count is above zero.
 */
package app.devicescan2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.devicescan.ThreatViewHolder

/**
 * The threat list adapter
 */
class ThreatListAdapter(private val context: Context): RecyclerView.Adapter<ThreatViewHolder>() {

    private val mThreatModels = ArrayList<ThreatModel>()

    override fun getItemCount(): Int {
        val maxCount = 2 // Only 2 rows should be visible
        // With 5 models this returns 2 and with 1 it returns 1, so rows past the second are never
        // bound.
        return if (mThreatModels.size <= maxCount) mThreatModels.size else maxCount
    }

    override fun onBindViewHolder(holder: ThreatViewHolder, position: Int) {
        val threatModel = mThreatModels[position]
        val countTxt = threatModel.threatCount.toString()
        // For a count of 3 the text is "3", a space, then the resolved name string.
        val text = "$countTxt ${holder.context.resources.getString(threatModel.threatName)}"
        holder.threatMsg.text = text

        // A count of 0 shows the positive scan icon, and any higher count shows the breached icon.
        val icon = if (threatModel.threatCount > 0) {
            R.drawable.ic_status_breached
        } else {
            R.drawable.ic_scan_positive
        }
        holder.threatIcon.setImageResource(icon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ThreatViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.device_scan_threat_item, parent, false)
        // The holder gets the adapter's context, while inflation uses the parent's context.
        return ThreatViewHolder(context, itemView)
    }
}
