/*
 * Holds one snapshot of today's safe-browsing figures: protection state, stop reason, scanned and
 * malicious URL counts, and flagged URL lists.
 */
package app.safebrowsing

import app.dashboard.segment.ProtectionState
import app.safebrowsing5.StopReason

data class SafeBrowsingState(
    val featureCategoryState: ProtectionState,
    val tordaNoReason: StopReason,
    val totalScannedUrlsCountToday: Long,
    val totalMaliciousUrlsCountToday: Int,
    val maliciousUrlsCountToday: Int,
    val flaggedUrlsToday: List<String>,
    val flaggedUrlsHistoryToday: List<Pair<Int, Int>>
)
