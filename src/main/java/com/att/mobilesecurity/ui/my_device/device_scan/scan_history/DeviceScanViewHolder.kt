package com.att.mobilesecurity.ui.my_device.device_scan.scan_history

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife

/**
 * Holder for one scan history card's text views.
 */
class DeviceScanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @BindView
     lateinit var deviceTextCardFooter: TextView

    @BindView
     lateinit var deviceTextCardThirdLine: TextView

    @BindView
     lateinit var deviceTextCardSecondLine: TextView

    @BindView
     lateinit var deviceTextCardFirstLine: TextView

    @BindView
     lateinit var deviceTextCardHeader: TextView

    @BindView
     lateinit var deviceTextLastScan: TextView

    /**
     * Binding in init means every field is set once the holder is constructed.
     */
    init {
        ButterKnife.a(view, this)
    }
}
