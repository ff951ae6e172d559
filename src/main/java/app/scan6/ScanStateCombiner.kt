/*
 * Combines the scan history list and the current threat list into one DeviceScanState. The first
 * history entry supplies the counts and the last-scan time. The threat list is split into
 * vulnerabilities, infected apps and infected files, and its first entry seeds a summary. Progress
 * comes from the owner's securityState and securityService, unless the event marks the scan as
 * finished.
 */
package app.scan6

import app.security.event.AppEvent
import app.threats.IxveTecInfo
import java.util.Date
import scan.history2.ScanHistory
import threat.model.ThreatType

class ScanStateCombiner(
    val owner: DeviceScanStateProvider,
    val event: AppEvent
) : (
    MutableList<ScanHistory?>, List<IxveTecInfo>,
) -> DeviceScanState {

    override fun invoke(
        scanHistoryList: MutableList<ScanHistory?>,
        threatsList: List<IxveTecInfo>,
    ): DeviceScanState {
        // This is a var because a FINISHED event replaces it further down.
        var deviceScanProgressState: DeviceScanProgressState

        // first scan of the history
        val latestScanResults: ScanHistory? = scanHistoryList.firstOrNull()

        // Each field falls back to a default when the history list is empty, so a ScanHistory is
        // built in every case.
        val filesFound = when (latestScanResults) {
            null -> 0
            else -> latestScanResults.unSafeItems
        }
        val appsFixed = when (latestScanResults) {
            null -> 0
            else -> latestScanResults.fixedApps
        }
        val lastTimeScan = when (latestScanResults) {
            null -> ""
            else -> latestScanResults.lastTimeScan ?: ""
        }
        val appSafe = when (latestScanResults) {
            null -> 0
            else -> latestScanResults.appSafe
        }

        val scanHistory = ScanHistory(
            lastTimeScan,
            filesFound,
            appSafe,
            appsFixed
        )

        // Only the first threat is described, but the count covers the whole list; for example,
        // three threats give threatCount 3 with the first one's type and date.
        val threatSummary: DeviceScanThreat? = if (threatsList.isNotEmpty()) {
            val ixveTecItem = threatsList[0]
            createThreatSummary(
                ixveTecItem, threatsList.size
            )
        } else {
            null
        }

        // toInt truncates toward zero, so a percentage of 0.456 becomes 45 here.
        deviceScanProgressState = DeviceScanProgressState(
            (owner.securityState.getPercentage() * 100).toInt(),
            owner.securityService.isScanRunning(), scanHistory, false
        )

        // A FINISHED event overrides the live values with progress 100, not running, and the final
        // flag set to true.
        if (event.type == AppEvent.AppEventType.FINISHED) {
            deviceScanProgressState =
                DeviceScanProgressState(100, false, scanHistory, true)
        }

        // filter out the vulnerable apps
        val vulnerableAppsList = threatsList.filter {
            // When b() yields null, the safe call gives null, which never equals VULNERABILITY, so
            // such entries fall into the malware list below.
            it.threat.b()?.threatType == ThreatType.VULNERABILITY
        }

        // filter out the malware apps
        val malwareInfoList = threatsList.filter {
            it.threat.b()?.threatType != ThreatType.VULNERABILITY
        }

        /**
         * filter threats of infected apps
         */
        val malwareAppsList = malwareInfoList.fold(mutableListOf<IxveTecInfo>()) { acc, displayInfo ->
            if (displayInfo.appInfo != null) acc.add(displayInfo)
            // Entries with appInfo go here and those without it go to the next fold, so the two
            // lists split malwareInfoList with no overlap.
            acc
        }

        /**
         * filter threats of infected files
         */
        val malwareFilesList = malwareInfoList.fold(mutableListOf<IxveTecInfo>()) { acc, displayInfo ->
            if (displayInfo.appInfo == null) acc.add(displayInfo)
            acc
        }

        // threatSummary is null when there are no threats or when the first threat lacks details.
        return DeviceScanState(
            deviceScanProgressState, scanHistoryList.size,
            vulnerableAppsList, malwareAppsList, malwareFilesList, threatSummary
        )
    }

    private fun createThreatSummary(
        ixveTecItem: IxveTecInfo, totalThreats: Int
    ): DeviceScanThreat? {
        val ixveTecItemResponse = ixveTecItem.threat

        // a summary needs the threat details
        ixveTecItemResponse.b() ?: return null

        // The threatType's typeName becomes the summary's type text, and a() supplies its Date.
        val threatName = ixveTecItemResponse.b().threatType.typeName
        val threatDate: Date = ixveTecItemResponse.a()
        return DeviceScanThreat(totalThreats, threatName, threatDate, ixveTecItem)
    }

}
