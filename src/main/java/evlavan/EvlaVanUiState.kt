/*
 * Immutable UI state: display flags that all default to false, and an optional platform to link
 * that defaults to null.
 */
package evlavan

import app.calbetra.SocialPlatform

data class EvlaVanUiState(
    val showNoNetwork: Boolean = false,
    val showReconnectingBottomSheet: Boolean = false,
    val evlaVanToLink: SocialPlatform? = null,
    val socialMediaDataLoading: Boolean = false,
    val socialMediaActive: Boolean = false,
    val showConnectionPrompt: Boolean = false,
    val isRefreshing: Boolean = false,
)
