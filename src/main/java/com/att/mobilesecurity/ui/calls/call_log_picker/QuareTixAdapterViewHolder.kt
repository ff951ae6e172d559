/*
 * Holds the text, image and checkbox views of one selectable call log row in the picker.
 * ButterKnife finds them once when the holder is built, so an adapter can fill them for each item.
 */
package com.att.mobilesecurity.ui.calls.call_log_picker

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.dashboard.segment.ui.CircleWithBorderView

/**
 * View holder for a selectable call log entry in the call log picker.
 */
class QuareTixAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @BindView(R.id.calllog_title)
    lateinit var callLogTitle: TextView

    @BindView(R.id.calllog_subtitle)
    lateinit var callLogSubTitle: TextView

    @BindView(R.id.calllog_image)
    lateinit var callLogImage: ImageView

    @BindView(R.id.calllog_image_round)
    lateinit var callLogImageRound: CircleWithBorderView

    @BindView(R.id.calllog_type)
    lateinit var callLogType: TextView

    @BindView(R.id.calllog_select)
    lateinit var selectCallLogCheckBox: CheckBox

    @BindView(R.id.calllog_timestamp)
    lateinit var callLogTimestamp: TextView

    /**
     * Binding comes first because the next lines read callLogImageRound, a lateinit field that
     * throws if it is accessed before being set.
     */
    init {
        ButterKnife.bind(this, view)
        // Draw the round image border as a full circle
        callLogImageRound.max = 1
        // This is set once for each holder, not for each bound item, so rebinding the holder to
        // another row leaves the border as it is.
        callLogImageRound.progress = 1
    }


}
