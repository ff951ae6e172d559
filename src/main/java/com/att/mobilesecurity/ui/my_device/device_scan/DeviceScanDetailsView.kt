package com.att.mobilesecurity.ui.my_device.device_scan

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.setViewVisible
import butterknife.BindView
import com.att.mobilesecurity.ui.dashboard.segment.ui.CircleWithBorderView

/**
 * View exposing the bound scan-summary fields; INITIAL_VALUE is zero.
 */
class DeviceScanDetailsView protected constructor() : ConstraintLayout(null, null) {
    @BindView
    lateinit var deviceScanTextAppsSafe: TextView

    @BindView
    lateinit var deviceBottomTextLastScan: TextView

    @BindView
    lateinit var deviceScanTextStart: TextView

    @BindView
    lateinit var deviceScanTextFixed: TextView

    @BindView
    lateinit var deviceTextUnsafeItemCount: TextView

    @BindView
    lateinit var deviceTextCountAppsSave: TextView

    @BindView
    lateinit var deviceScanTextUnsafe: TextView

    @BindView
    lateinit var deviceScanTextComplete: TextView

    @BindView
    lateinit var deviceScanAppsSaveContainer: ConstraintLayout

    @BindView
    lateinit var deviceScanItemsUnsafeContainer: ConstraintLayout

    @BindView
    lateinit var deviceScanCircleView: CircleWithBorderView

    fun setScanClickListener(clickListener: Function1<View, Unit>) {
            // The complete label is shown whenever a scan listener is attached, before the start
            // label becomes clickable.
            setViewVisible(deviceScanTextComplete, true, 2);
            // Clicks on the start label only are forwarded, passing the clicked view through.
            deviceScanTextStart.setOnClickListener { clickListener(it) };
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
