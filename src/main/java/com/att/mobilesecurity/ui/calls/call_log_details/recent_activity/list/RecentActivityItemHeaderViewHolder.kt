package com.att.mobilesecurity.ui.calls.call_log_details.recent_activity.list

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.att.mobilesecurity.R

/**
 * View holder for a header row in the recent activity list.
 */
class RecentActivityItemHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.header_title_text)
    lateinit var titleText: TextView

    /**
     * Reading titleText before this init block assigns it throws
     * UninitializedPropertyAccessException, because the field is lateinit.
     */
    init {
        ButterKnife.bind(this, view)
    }

}
