/*
 * Sums up the last scan: its time as text, and counts of unsafe items, total apps and fixed apps.
 */
package app.devicescan

data class ScanHistory(
    val lastTimeScan: String,
    val unSafeItems: Int,
    val totalApps: Int,
    val fixedApps: Int
)
