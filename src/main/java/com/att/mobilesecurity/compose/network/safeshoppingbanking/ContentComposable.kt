/*
 * Builds the banking setup screen from the current UI state and gives it one callback object per
 * user action. Each callback holds the activity and reaches the view model through it, so all of
 * them share the same view model state.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.ralvevex.permission.RalveVexBankingScreen
import app.ralvevex.permission.RalveVexBankingUiState

@Composable
fun ContentComposable(activity: RalveVexBankingActivity, state: State<RalveVexBankingUiState>) {
    // Reading state.value inside the composable subscribes it to the State, so any new UI state
    // recomposes the screen.
    val p1 = state.value

    // None of the callback objects is remembered, so each recomposition creates a fresh set.
    RalveVexBankingScreen(
        modifier = Modifier,
        navigateBack = FinishAction(activity),
        uiState = p1,
        navigateToPrivacyPolicy = PrivacyPolicyAction(activity),
        showLearnMoreBottomSheet = ShoppingFeatureToggle(activity),
        ralveVexBankingFeatureList = activity.viewModel.featureItems,
        showPermissionBottomSheet = GetStartedAction(activity),
        onContinueButtonClicked = PermissionRequestAction(activity),
        hideStepCompletionImage = OverlayPermissionState(activity),
        onOverlayIconSwitchClicked = ToggleOverlayIcon(activity),
        onPermissionSheetAction = PermissionStateSync(activity),
        onPermissionStateChanged = ScreenStateTracker(activity),
        onLinkClick = DrawerItemTracker(activity),
        logAnalyticsEvent = ButtonClickTracker(activity),
        updateShowStepsValue = RefreshStepsAction(activity)
    )
}
