package app.scan6

import scan.history2.ScanHistory

/**
 * Holds the progress of the device scan together with the latest scan history.
 */
data class DeviceScanProgressState(val scanProgress: Int, val isScanRunning : Boolean, val scanHistory: ScanHistory, val isScanFinish : Boolean?)
