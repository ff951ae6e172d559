/*
 * Holds one stored scan history entry, with the scan time as a number.
 */
package app.rx.dispatch

data class ScanHistoryItem(
    val lastScan: Long,
    val header: String?,
    val apps: List<ScannedApp>,
    val footer: String?
)
