/*
 * Forwards every argument unchanged to LeadingCardContent, so this screen entry point adds no
 * state or logic of its own.
 */
package app.bottomsheet

import androidx.compose.runtime.Composable
import app.calls.dashboard.ElroRioTab
import app.welviro.SetupState
import app.fenvozo.FenvoZoState
import ralrivio.ui.RalriVioUIState

@Composable
fun LeadingCardScreenContent(
    uiState: LeadingCardUiState,
    callLogDataSource: ElroRioTab,
    textDataSource: RalriVioUIState,
    protectionState: SetupState,
    permissionState: FenvoZoState,
    onBack: () -> Unit,
    onDismiss: () -> Unit,
    onProtectionStateChange: (SetupState) -> Unit,
    onCategoryClick: (DetectionState) -> Unit
) {
    // The arguments are positional and are ordered differently from this function's parameters, so
    // any change to LeadingCardContent's signature must be matched here.
    LeadingCardContent(
        callLogDataSource,
        textDataSource,
        uiState,
        protectionState,
        permissionState,
        onBack,
        onDismiss,
        onProtectionStateChange,
        onCategoryClick
    )
}
