package app.scan6

import app.threats.IxveTecInfo

/**
 * Holds the device scan progress together with the threats found on the device.
 */
data class DeviceScanState(val deviceScanProgressState : DeviceScanProgressState, val scanHistoryCount: Int, val vulnerabilityApps: List<IxveTecInfo>, val malwareApps: List<IxveTecInfo>, val malwareFiles : List<IxveTecInfo>, val deviceScanThreat: ThreatSummary?)
