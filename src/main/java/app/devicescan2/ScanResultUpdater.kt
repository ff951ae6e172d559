/*
 * Turns a DeviceScanState into view-model updates: the scan history summary, per-category threat
 * counts for two display models, sorted threat lists and status message counters. Threats with an
 * ixveTecInfo.alert are counted on the device-alert models and published to activeThreats; the
 * others go to the permission models and resolvedThreats. Counts are reset to zero before the
 * counting loops run, so the order of these steps matters.
 */
package app.devicescan2

import risk.RiskLevel
import app.devicescan.DeviceScanState
import app.devicescan.DeviceScanThreat

class ScanResultUpdater(val viewModel: DeviceScanViewModel) : (DeviceScanState) -> Unit {
    override fun invoke(state: DeviceScanState) {
        val progressState = state.deviceScanProgressState
        val scanHistory = progressState.scanHistory
        val appScanResult = AppScanResult(
            scanHistory.lastTimeScan,
            scanHistory.fixedApps,
            scanHistory.totalApps
        )

        viewModel.scanResultState.i(appScanResult)

        val deviceAlertDisplayModel = viewModel.deviceAlertsState
        val deviceAlertThreatModels = deviceAlertDisplayModel.getThreatModels()
        // Zeroes each threatCount before the recount; the zeroed, unsorted list is published
        // first.
        deviceAlertThreatModels.forEach { threatModel -> threatModel.threatCount = 0 }
        viewModel.activeThreats.i(deviceAlertDisplayModel.getThreatModels())

        val permissionDisplayModel = viewModel.permissionState
        val permissionThreatModels = permissionDisplayModel.getThreatModels()
        permissionThreatModels.forEach { threatModel -> threatModel.threatCount = 0 }
        viewModel.resolvedThreats.i(permissionDisplayModel.getThreatModels())

        // Threats carrying an alert are counted as device alerts, the rest as permission threats
        val threats = state.deviceScanThreatList
        val unresolvedThreats: List<DeviceScanThreat> = threats.filter { it.ixveTecInfo.alert != null }
        val resolvedThreats = threats.filter { it.ixveTecInfo.alert == null }

        unresolvedThreats.forEach { threat ->
            val threatCategory = threat.threatType
            // A threat type with no model is left uncounted, but it still triggers the republish
            // below.
            val threatModel = deviceAlertDisplayModel.threatModelsMap.get(threatCategory)
            if (threatModel != null) {
                threatModel.threatCount++
            }
            // Runs once per threat, so three alerted threats publish three sorted lists in turn,
            // the last carrying the final counts.
            viewModel.activeThreats.i(deviceAlertDisplayModel.getThreatModels().sortedWith(ScoreDescendingComparator()))
        }

        val activeList = deviceAlertDisplayModel.getThreatModels()
        viewModel.threatUpdater.update(activeList, true)

        resolvedThreats.forEach { threat ->
            val threatCategory = threat.threatType
            val threatModel = permissionDisplayModel.threatModelsMap.get(threatCategory)
            if (threatModel != null) {
                threatModel.threatCount++
            }
            viewModel.resolvedThreats.i(permissionDisplayModel.getThreatModels().sortedWith(CountDescendingComparator()))
        }

        // Always equals threats.size, since the two filters split the list with no overlap.
        val totalUnresolved = unresolvedThreats.size + resolvedThreats.size
        viewModel.scanStatusMessage.setTotalCount(totalUnresolved)

        // Looked up by RiskLevel; a missing level leaves its counter at 0. For example, two RED
        // and no YELLOW threats give red 2 and yellow 0.
        val threatLists = ItemKeyedSource(threats).eachCount()
        var pendingCount = 0
        var deviceAlertCount = 0
        val pendingList = threatLists.get(RiskLevel.YELLOW)
        if (pendingList != null) {
            pendingCount = pendingList.toInt()
        }
        val alertedList = threatLists.get(RiskLevel.RED)
        if (alertedList != null) {
            deviceAlertCount = alertedList.toInt()
        }
        viewModel.scanStatusMessage.setRedCount(deviceAlertCount)
        viewModel.scanStatusMessage.setYellowCount(pendingCount)

        // Both calls can run for one state: true first if alerted threats exist, then false if the
        // others do.
        if (unresolvedThreats.isNotEmpty()) {
            viewModel.reportThreatDetected(true)
        }
        if (resolvedThreats.isNotEmpty()) {
            viewModel.reportThreatDetected(false)
        }
        val fixedApps = scanHistory.fixedApps
        viewModel.scanStatusMessage.setFixedAppsCount(fixedApps)
    }
}
