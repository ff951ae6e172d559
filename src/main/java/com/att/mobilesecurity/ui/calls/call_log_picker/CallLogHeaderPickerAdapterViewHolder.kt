package com.att.mobilesecurity.ui.calls.call_log_picker

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.att.mobilesecurity.R

/**
 * View holder for a section header in the call log picker.
 */
class CallLogHeaderPickerAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.calllog_header_title)
    lateinit var callLogHeaderText: TextView

    /**
     * callLogHeaderText is lateinit and must be assigned here before it is read.
     */
    init {
        ButterKnife.bind(this, view)
    }

}
