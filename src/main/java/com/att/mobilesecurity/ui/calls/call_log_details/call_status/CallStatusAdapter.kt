/*
 * Adapter that shows CallStatusItem rows, each with an icon, a text and an optional info line. The
 * public items list is filled and refreshed by its owner. Each row's ViewHolder binds its views
 * through ButterKnife.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.call_status

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import app.calllog.status.CallStatusItem
import com.att.mobilesecurity.R
import app.util.setViewVisible

class CallStatusAdapter : RecyclerView.Adapter<CallStatusAdapter.CallStatusInfoViewHolder>() {
    /**
     * The list is mutated directly by callers, who must then notify the adapter themselves.
     */
    val items = ArrayList<CallStatusItem>()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Stable ids are taken from the item's hashCode, so two equal items share an id. A
        // position out of range falls back to the default, which is NO_ID.
        return items.getOrNull(position)?.hashCode()?.toLong() ?: super.getItemId(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CallStatusInfoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_call_status, parent, false)
        return CallStatusInfoViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: CallStatusInfoViewHolder,
        position: Int
    ) {
        // A position past the end of items leaves the holder showing whatever it held before.
        items.getOrNull(position)?.also { statusInfo ->
            with(holder) {
                picture?.setImageResource(statusInfo.pictureIcon)
                statusText?.apply {
                    text = statusInfo.text
                    contentDescription = statusInfo.text
                }
                info?.apply {
                    text = statusInfo.info
                    contentDescription = statusInfo.info
                    // The info line is hidden when its text is null or blank.
                    setVisible(!statusInfo.info.isNullOrBlank())
                }
            }
        }
    }

    class CallStatusInfoViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.item_call_status_picture)
        @JvmField
        var picture: ImageView? = null

        @BindView(R.id.item_call_status_text)
        @JvmField
        var statusText: TextView? = null

        @BindView(R.id.item_call_status_info)
        @JvmField
        var info: TextView? = null

        init {
            // Fills the three nullable fields, which stay null until binding and are nulled again
            // by unbind.
            ButterKnife.bind(this, view)
        }
    }
}
