/*
 * Holds the six text views of one scan history card: header, three body lines, footer and the
 * last-scan line. ButterKnife binds them in init, so they are usable as soon as the holder is
 * constructed.
 */
package com.att.mobilesecurity.ui.my_device.device_scan.scan_history

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R

class DeviceScanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @BindView(R.id.device_scan_history_card_footer)
     lateinit var deviceTextCardFooter: TextView

    @BindView(R.id.device_scan_history_card_third_line)
     lateinit var deviceTextCardThirdLine: TextView

    @BindView(R.id.device_scan_history_card_second_line)
     lateinit var deviceTextCardSecondLine: TextView

    @BindView(R.id.device_scan_history_card_first_line)
     lateinit var deviceTextCardFirstLine: TextView

    @BindView(R.id.device_scan_history_card_header_text)
     lateinit var deviceTextCardHeader: TextView

    @BindView(R.id.device_scan_history_last_scan)
     lateinit var deviceTextLastScan: TextView

    /**
     * Binds against the view passed to the constructor, the same view that RecyclerView.ViewHolder
     * keeps as itemView.
     */
    init {
        ButterKnife.bind(this, view)
    }
}
