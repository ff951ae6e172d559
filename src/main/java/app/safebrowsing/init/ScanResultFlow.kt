/*
 * Turns a stream of resource states holding per-job scanning data into lists of live scan results.
 * Each collect on ScanResultFlow subscribes to upstream through a fresh ScanResultCollector, which
 * translates every upstream value into exactly one downstream list. The map's keys are ignored;
 * only its ScanningStateData values are converted, each into one ScanResult.
 */
package app.safebrowsing.init

import app.account4.ScanId
import app.account4.ScanModels
import app.result.ResourceState
import app.scan.model.ScanProgress
import app.scan.model.ScanType
import app.scanning.ScanningStateData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the scanning states of a successful result to scan results; emits an empty list otherwise.
 */
class ScanResultFlow(
    private val upstream: Flow<ResourceState<Map<*, ScanningStateData>>>,
) : Flow<List<ScanModels.ScanResult>> {
    override suspend fun collect(collector: FlowCollector<List<ScanModels.ScanResult>>) {
        upstream.collect(
            ScanResultCollector(collector),
        )
    }

    /**
     * Because this is private, it is reached only through ScanResultFlow.collect. It keeps nothing
     * between emissions, so each list reflects only the latest upstream value.
     */
    private class ScanResultCollector(
        private val downstream: FlowCollector<List<ScanModels.ScanResult>>,
    ) : FlowCollector<ResourceState<Map<*, ScanningStateData>>> {
        override suspend fun emit(value: ResourceState<Map<*, ScanningStateData>>) {
            val scanStates =
                if (value is ResourceState.SuccessState) {
                    // List order follows the iteration order of the map's values. Two entries
                    // whose states share a jobId produce two results with equal scan ids.
                    value.data.values.map { scanningState ->
                        ScanModels.ScanResult(
                            scanId = ScanId(scanningState.jobId.toString()),
                            scanType =
                                when (scanningState.scanJobType) {
                                    // Only full-system and installed-package scans keep their kind
                                    // here; the other seven types, NONE included, become
                                    // BACKGROUND_SCAN. Because the when lists every type without
                                    // else, adding a ScanType fails to compile until it is mapped
                                    // here.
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
                            scanState =
                                when (scanningState.scanState) {
                                    // Each ScanProgress value maps to the state of the same name,
                                    // one to one.
                                    ScanProgress.IDLE -> ScanModels.ScanProgressState.IDLE
                                    ScanProgress.SCANNING_FILES -> ScanModels.ScanProgressState.SCANNING_FILES
                                    ScanProgress.FINISHED -> ScanModels.ScanProgressState.FINISHED
                                    ScanProgress.ERROR -> ScanModels.ScanProgressState.ERROR
                                    ScanProgress.CANCELLED -> ScanModels.ScanProgressState.CANCELLED
                                },
                            currentFileName = scanningState.currentScanningFile,
                            totalFileCount = scanningState.totalFileCount,
                            scannedFilesCount = scanningState.scannedFilesCount,
                            scannedAppsCount = scanningState.scannedAppsCount,
                            scanStarted = scanningState.scanningStartedTime,
                            threatsFound = scanningState.infections.map { ScanModels.ThreatItem.fromThreatFileInfo(it) },
                            progressPercentage = scanningState.progressPercentage,
                            pua = scanningState.isUpdate,
                            scanErrors = scanningState.scanErrors.map { ScanModels.ScanErrorItem.fromScanResult3(it) },
                        )
                    }
                } else {
                    // A non-success state still produces an emission, so a collector cannot tell a
                    // failed or pending upstream from one with no scanning states.
                    emptyList()
                }
            // Exactly one list goes downstream per upstream value, with no filtering of repeated
            // or unchanged lists.
            downstream.emit(scanStates)
        }
    }
}
