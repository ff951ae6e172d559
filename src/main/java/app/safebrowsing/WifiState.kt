package app.safebrowsing

import app.dashboard.segment.ProtectionState
import network.NetworkInfo2

/**
 * Wrapper data class holding the feature category state and active network snapshot.
 *
 * @param featureCategoryState The current [ProtectionState] of the feature category
 * @param activeNetwork The currently active network, or null if there is none
 */
data class WifiState(
    val featureCategoryState: ProtectionState,
    val activeNetwork: NetworkInfo2?,
)
