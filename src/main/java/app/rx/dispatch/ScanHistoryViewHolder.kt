package app.rx.dispatch

import com.att.mobilesecurity.ui.my_device.device_scan.scan_history.DeviceScanHistoryActivity

/**
 * Keeps the activity only through its ScanHistoryView type.
 */
class ScanHistoryViewHolder(view: DeviceScanHistoryActivity) {
    val view: ScanHistoryView = view
}
