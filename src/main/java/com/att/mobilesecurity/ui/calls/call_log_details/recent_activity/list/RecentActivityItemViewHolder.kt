/*
 * Holds the four text views of one call row in the recent activity list, found once by ButterKnife
 * when the holder is built so an adapter can fill them for each item.
 */
package com.att.mobilesecurity.ui.calls.call_log_details.recent_activity.list

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.att.mobilesecurity.R

/**
 * View holder for a single call entry in the recent activity list.
 */
class RecentActivityItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.label_text)
    lateinit var labelText: TextView

    @BindView(R.id.calltype_text)
    lateinit var callTypeText: TextView

    @BindView(R.id.date_text)
    lateinit var dateText: TextView

    @BindView(R.id.time_text)
    lateinit var timeText: TextView

    /**
     * Binding runs in init, before any adapter reads these lateinit fields; reading one earlier
     * would throw.
     */
    init {
        ButterKnife.bind(this, view)
    }

}
