package com.att.mobilesecurity.compose.network.safeshoppingbanking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import ralvevex.RalveVexAndBankingScreen
import app.ralvevex.permission.RalveVexBankingUiState

/**
 * Each screen callback gets a handler bound to the activity. The handlers read activity.viewModel
 * on every call rather than holding a copy.
 */
@Composable
fun ContentComposable(activity: RalveVexBankingActivity, state: State<RalveVexBankingUiState>) {
    // Reading state.value here makes this composable recompose whenever the UI state changes.
    val p1 = state.value

    RalveVexAndBankingScreen(
        modifier = Modifier,
        finishAction = FinishAction(activity),
        uiState = p1,
        privacyPolicyAction = PrivacyPolicyAction(activity),
        onFeatureToggle = ShoppingFeatureToggle(activity),
        itemList = activity.viewModel.featureItems,
        getStartedAction = GetStartedAction(activity),
        onPermissionRequest = PermissionRequestAction(activity),
        onOverlayPermissionRequest = OverlayPermissionState(activity),
        onToggleOverlayIcon = ToggleOverlayIcon(activity),
        onSyncPermissionState = PermissionStateSync(activity),
        onScreenState = ScreenStateTracker(activity),
        onDrawerItemClick = DrawerItemTracker(activity),
        onButtonClick = ButtonClickTracker(activity),
        refreshStepsAction = RefreshStepsAction(activity)
    )
}
