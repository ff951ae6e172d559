/*
 * Adapts a stream of scan history outcomes into lists of public history items. ScanHistoryFlow is
 * cold: each collect wraps the caller's collector in a ScanHistoryCollector and subscribes to
 * upstream, so every collector starts its own upstream collection. For each upstream value, the
 * collector emits exactly one list downstream. On success that list holds the mapped entries;
 * otherwise it is an empty list, emitted after a debug log.
 */
package app.safebrowsing.init

import app.account4.ScanId
import app.account4.ScanModels
import logging.Logger2
import app.result.Outcome
import app.scan.model.ScanProgress
import app.scan.model.ScanType
import app.scanning.ScanHistory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScanHistoryFlow(
    private val upstream: Flow<Outcome<ScanHistory>>,
) : Flow<List<ScanModels.ScanHistoryResult.ScanHistoryItem>> {
    override suspend fun collect(
        collector: FlowCollector<List<ScanModels.ScanHistoryResult.ScanHistoryItem>>,
    ) {
        upstream.collect(ScanHistoryCollector(collector))
    }

    /**
     * This keeps no state between emissions, so each emitted list reflects only the latest
     * upstream outcome. It runs in the upstream's coroutine, so a slow downstream suspends
     * upstream directly.
     */
    class ScanHistoryCollector(
        private val downstream: FlowCollector<List<ScanModels.ScanHistoryResult.ScanHistoryItem>>,
    ) : FlowCollector<Outcome<ScanHistory>> {
        override suspend fun emit(value: Outcome<ScanHistory>) {
            val result =
                if (value is Outcome.Success) {
                    val scanHistory = value.data
                    // Entries map one to one and keep the order of scanHistory. An empty history
                    // yields an empty list, the same as a failed outcome does.
                    scanHistory.scanHistory.map { sh ->
                        ScanModels.ScanHistoryResult.ScanHistoryItem(
                            scanId = ScanId(sh.jobId.toString()),
                            scanType =
                                when (sh.jobType) {
                                    // Only full-system and installed-package scans keep their own
                                    // kind. Every other ScanType, NONE included, collapses to
                                    // BACKGROUND_SCAN. The when has no else branch, so a new
                                    // ScanType will not compile until it is placed here.
                                    ScanType.FULL_SYSTEM_SCAN -> ScanModels.ScanKind.FULL_SYSTEM_SCAN
                                    ScanType.INSTALLED_PACKAGE_SCAN -> ScanModels.ScanKind.INSTALLED_PACKAGE_SCAN
                                    ScanType.NONE,
                                    ScanType.IDLE_FULL_SYSTEM_SCAN,
                                    ScanType.IDLE_ALL_INSTALLED_PACKAGES_SCAN,
                                    ScanType.ALL_INSTALLED_FILES_SCAN,
                                    ScanType.ALL_FILES_SCAN,
                                    ScanType.BOOT_SCAN,
                                    ScanType.FILE_PATH_SCAN,
                                    -> ScanModels.ScanKind.BACKGROUND_SCAN
                                },
                            scannedFilesCount = sh.fileCount,
                            scannedApps = sh.scannedFilesCount,
                            currentFileName = sh.scannedFileName,
                            scannedAppsCount = sh.scannedAppsCount,
                            scanState =
                                when (sh.scanState) {
                                    // Each ScanProgress value maps to the state of the same name.
                                    // This when is also exhaustive without else.
                                    ScanProgress.IDLE -> ScanModels.ScanProgressState.IDLE
                                    ScanProgress.SCANNING_FILES -> ScanModels.ScanProgressState.SCANNING_FILES
                                    ScanProgress.FINISHED -> ScanModels.ScanProgressState.FINISHED
                                    ScanProgress.ERROR -> ScanModels.ScanProgressState.ERROR
                                    ScanProgress.CANCELLED -> ScanModels.ScanProgressState.CANCELLED
                                },
                            endTime = sh.date.toInstant(),
                            startTime = sh.startDate.toInstant(),
                            threats = sh.infections.map { ScanModels.ThreatItem.fromThreatFileInfo(it) },
                            infectionCount = sh.infectionCount,
                            puaCount = sh.puaCount,
                            scanErrors = sh.scanErrors.map { ScanModels.ScanErrorItem.fromScanResult3(it) },
                        )
                    }
                } else {
                    // Any non-Success outcome is logged and replaced by an empty list rather than
                    // dropped, so downstream still receives one value per upstream emission.
                    Logger2.d("E", "EndpointProtectionImpl", "Unimplemented result from scan history $value")
                    emptyList()
                }

            downstream.emit(result)
        }
    }
}
