/*
 * Holds the text, container and circle views of the device scan summary, bound by ButterKnife from
 * layout ids, and connects the start-scan text to a click handler the caller supplies. The fields
 * are lateinit, so they must be bound before setScanClickListener runs; reading one earlier
 * throws.
 */
package com.att.mobilesecurity.ui.my_device.device_scan

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.setViewVisible
import butterknife.BindView
import com.att.mobilesecurity.ui.dashboard.segment.ui.CircleWithBorderView
import com.att.mobilesecurity.R

class DeviceScanDetailsView protected constructor() : ConstraintLayout(null, null) {
    @BindView(R.id.device_text_apps_save)
    lateinit var deviceScanTextAppsSafe: TextView

    @BindView(R.id.device_bottom_text_last_scan)
    lateinit var deviceBottomTextLastScan: TextView

    @BindView(R.id.device_scan_text_start)
    lateinit var deviceScanTextStart: TextView

    @BindView(R.id.device_scan_fixed)
    lateinit var deviceScanTextFixed: TextView

    @BindView(R.id.device_text_unsafe_item_count)
    lateinit var deviceTextUnsafeItemCount: TextView

    @BindView(R.id.device_text_count_apps_save)
    lateinit var deviceTextCountAppsSave: TextView

    @BindView(R.id.device_scan_unsafe)
    lateinit var deviceScanTextUnsafe: TextView

    @BindView(R.id.device_scan_text_complete)
    lateinit var deviceScanTextComplete: TextView

    @BindView(R.id.device_scan_apps_save_container)
    lateinit var deviceScanAppsSaveContainer: ConstraintLayout

    @BindView(R.id.device_scan_items_unsafe_container)
    lateinit var deviceScanItemsUnsafeContainer: ConstraintLayout

    @BindView(R.id.device_scan_circle)
    lateinit var deviceScanCircleView: CircleWithBorderView

    /**
     * Each tap on the start text is passed straight to clickListener with the tapped view. A
     * second call replaces the first handler, because a view keeps only one OnClickListener.
     */
    fun setScanClickListener(clickListener: Function1<View, Unit>) {
            // setViewVisible is called on the completion text with true and 2 before the listener
            // is attached.
            setViewVisible(deviceScanTextComplete, true, 2);
            deviceScanTextStart.setOnClickListener { clickListener(it) };
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
