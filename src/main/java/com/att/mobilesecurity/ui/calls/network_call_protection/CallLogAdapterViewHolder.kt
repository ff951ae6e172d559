/*
 * Holds one call log row. ButterKnife binds the images, titles, verified icons, timestamp and type
 * views, and the round image is configured once when the holder is constructed.
 */
package com.att.mobilesecurity.ui.calls.network_call_protection

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.ui.dashboard.segment.ui.CircleWithBorderView

/**
 * ViewHolder for a call log entry.
 */
class CallLogAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @BindView
    lateinit var callLogImage: ImageView

    @BindView
    lateinit var callLogImageRound: CircleWithBorderView

    @BindView
    lateinit var callLogSubTitle: TextView

    @BindView
    lateinit var subTitleVerifiedIcon: ImageView

    @BindView
    lateinit var callLogTitle: TextView

    @BindView
    lateinit var titleVerifiedIcon: ImageView

    @BindView
    lateinit var callLogTimestamp: TextView

    @BindView
    lateinit var callLogType: TextView

    init {
        ButterKnife.bind(this, view)
        // Maximum and progress are both set to 1, so each row's round image starts with its
        // progress equal to its maximum before any binding code runs.
        callLogImageRound.setMax(1)
        callLogImageRound.setProgress(1)
    }
}
