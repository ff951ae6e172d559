/*
 * Immutable snapshot of files and apps scanned, percentage progress and the current scan state.
 */
package antivirus.params

import app.scan.model.ScanProgress

data class ScanStatusInfo(
    val filesScanned: Int,
    val appsScanned: Int,
    val progressPercentage: Float,
    val state: ScanProgress
)
