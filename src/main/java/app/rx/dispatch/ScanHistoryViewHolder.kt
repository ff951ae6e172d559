package app.rx.dispatch

import com.att.mobilesecurity.ui.my_device.device_scan.scan_history.DeviceScanHistoryActivity

/**
 * Keeps the activity only through its ComponentProvider type.
 */
class ScanHistoryViewHolder(view: DeviceScanHistoryActivity) {
    val view: ComponentProvider = view
}
