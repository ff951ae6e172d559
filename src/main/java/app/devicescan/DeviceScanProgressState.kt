/*
 * Snapshot of a scan's progress, running flag, history and nullable finish flag.
 */
package app.devicescan

data class DeviceScanProgressState(
    val scanProgress: Int,
    val isScanRunning: Boolean,
    val scanHistory: ScanHistory,
    val isScanFinish:Boolean?
)
