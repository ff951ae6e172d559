/*
 * Holds a scan history entry ready for display, with the scan time already formatted as text.
 */
package app.rx.dispatch

data class ScanHistoryUiItem(
    val lastScan: String,
    val header: String?,
    val apps: List<ScannedApp>,
    val footer: String?
) {
    // Takes the footer before the apps.
    constructor(lastScan: String, header: String?, footer: String?, apps: List<ScannedApp>) :
        this(lastScan, header, apps, footer)
}
