/*
 * Immutable screen state: a default instance means loading is in progress, with no alert yet, no
 * error and no network warning.
 */
package evlavan

import app.calbetra.SocialMediaMonitoringAlert

data class SocialMediaThreatDetailsUiState(
    val socialMediaMonitoringAlert: SocialMediaMonitoringAlert? = null,
    val isErrorOccurred: Boolean = false,
    val showNoNetwork: Boolean = false,
    val isLoading: Boolean = true,
)
