/*
 * Pairs the scan progress state with the list of scan threats.
 */
package app.devicescan

data class DeviceScanState(
    val deviceScanProgressState: DeviceScanProgressState,
    val deviceScanThreatList: List<DeviceScanThreat>,
)
