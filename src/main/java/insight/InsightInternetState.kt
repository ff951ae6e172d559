/*
 * Immutable internet-protection snapshot; its defaults mean no counts yet and both "Needed" flags
 * true.
 */
package insight

data class InsightInternetState(
    val unsafeNetworksList: List<InsightUnsafeNetwork> = emptyList(),
    val unsafeUrlsBlockedCount: Int = 0,
    val vpnConnectedCount: Int = 0,
    val briroRoNeeded: Boolean = true,
    val safeBrowsingSetupNeeded: Boolean = true
)
