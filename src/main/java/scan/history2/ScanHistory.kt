/*
 * Summarizes one scan. totalItems sums the three counts, for example 5 + 2 + 1 = 8.
 */
package scan.history2

data class ScanHistory(val lastTimeScan: String,
                       val unSafeItems: Int,
                       val appSafe: Int,
    val fixedApps: Int) {
    val totalItems: Int = appSafe + unSafeItems + fixedApps
}
