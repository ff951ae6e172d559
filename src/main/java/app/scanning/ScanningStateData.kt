/*
 * Snapshot of a running scan: job, stage, counts, start time, and threats and errors so far.
 */
package app.scanning

import app.scan.model.ScanProgress
import app.scan.model.ScanType
import app.scan.model.ThreatFileInfo

/**
 * progressPercentage alone is mutable, and changing it changes equals and hashCode.
 */
data class ScanningStateData(val jobId: Long, val scanJobType: ScanType, val scanState: ScanProgress, val currentScanningFile: String?,
                             val totalFileCount: Int, val scannedFilesCount: Int, val scannedAppsCount: Int, val scanningStartedTime: Long,
                             val infections: List<ThreatFileInfo>, var progressPercentage: Float, val isUpdate: Boolean, val isUserInitiated: Boolean,
                             val scanErrors: List<ScanResult3>)
