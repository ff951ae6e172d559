/*
 * Immutable snapshot of the banking-protection screen: sheets, permission grants, blocked-site
 * count, site analysis, overlay state and whitelisted hosts; callers update it with copy(), as
 * BlockedCountUpdater does.
 */
package app.ralvevex.permission

import com.att.mobilesecurity.compose.network.safeshoppingbanking.SiteCheckState
import app.account4.StateProvider.InitializationState

/**
 * Defaults describe a fresh screen: nothing shown or granted, accessibility requested, zero
 * blocked sites, feature NotLicensed, no analysis and time text "00:00".
 */
data class RalveVexBankingUiState(
    val showLearnMoreBottomSheet: Boolean = false,
    val showPermissionBottomSheet: Boolean = false,
    val accessibilityPermissionGranted: Boolean = false,
    val overlayPermissionGranted: Boolean = false,
    val showStepCompletionImage: Boolean = false,
    val requestedPermissionType: PermissionType = PermissionType.ACCESSIBILITY,
    val totalBlockedWebsites: Int = 0,
    val isOverLayButtonActive: Boolean = false,
    val featureState: InitializationState<Any> = InitializationState.NotLicensed,
    val analysisResult: SiteCheckState? = null,
    val showOverlay: Boolean = false,
    val whitelistedHosts: Set<String> = emptySet(),
    val hideOverlayButtonDForAnHour: Boolean = false,
    val againOverlayVisibilityTime: String = "00:00",
    val showSteps: Boolean = false
)
