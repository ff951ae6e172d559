/*
 * Builds one DeviceScanState from the scan history list and the threat display infos, using the
 * event that triggered the rebuild to decide whether the scan counts as finished. Progress comes
 * from the global ScanManager, and the running flag comes from the repository's security service.
 */
package weldedor

import app.devicescan.DeviceScanProgressState
import app.devicescan.DeviceScanState
import app.devicescan.DeviceScanThreat
import app.devicescan.ScanHistory
import app.security.event.AppEvent
import app.security.event.AppEventType
import app.threats.IxveTecInfo
import app.util.iter.e0_2
import security.scan.ScanManager
import threats.ThreatClassification.ThreatCategory

class WeldeDorCombiner(
    val repository: WeldeDorRepository,
    val event: AppEvent
) : Function2<List<ScanHistory>, List<IxveTecInfo>, DeviceScanState> {
    override fun invoke(
        history: List<ScanHistory>,
        threats: List<IxveTecInfo>
    ): DeviceScanState {
        val lastScan = e0_2.N(history)

        // When no history entry is picked, the counts default to zero and the scan time to an
        // empty string.
        val unsafeItems = lastScan?.unSafeItems ?: 0

        val fixedApps = lastScan?.fixedApps ?: 0

        val lastTimeScan = lastScan?.lastTimeScan ?: ""

        val totalApps = lastScan?.totalApps ?: 0

        val scanHistory = ScanHistory(lastTimeScan, unsafeItems, totalApps, fixedApps)
        val currentEvent = event
        // Progress is scaled to a percent and truncated, so 0.427 becomes 42.
        val progress = (ScanManager.instance.progress * 100).toInt()

        val scanRunning = this.repository.securityService.isScanRunning()
        val scanCompleted = false
        var progressState = DeviceScanProgressState(progress, scanRunning, scanHistory, scanCompleted)

        // A FINISHED event overrides the live values with 100 percent, not running and completed,
        // whatever ScanManager reports.
        if (currentEvent.type == AppEventType.FINISHED) {
            val finished = true

            progressState = DeviceScanProgressState(100, false, scanHistory, finished)
        }

        val threatItems = ArrayList<DeviceScanThreat>()

        for (displayInfo in threats) {
            val result = displayInfo.threat

            // Threats without an assessment are skipped, since their category cannot be derived.
            if (result.assessment() != null) {
                val category = ThreatCategory.from(result.assessment().threatType)
                val date = result.detectedAt()

                val scanResult = DeviceScanThreat(category, date, displayInfo)

                threatItems.add(scanResult)
            }
        }

        return DeviceScanState(progressState, threatItems)
    }
}
