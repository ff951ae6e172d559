/*
 * Draws the alert card for the most recent alert in the fragment's view model, and passes each
 * screen callback as a handler object built from the view model or the fragment. Nothing is drawn
 * when the view model is null or the alert list is empty.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.util.iter.CollectionUtils2
import composeutil.collectAsLifecycleState

/**
 * Extracted composable function from AlertCardFragment.
 */
class AlertCardContent(private val fragment: AlertCardFragment) {
    @Composable
    operator fun invoke() {
        val viewModel = fragment.viewModel ?: return
        val alertState = viewModel.alertCardState.collectAsLifecycleState()
        val bottomDismissState  by viewModel.bottomDismissState.collectAsLifecycleState()
        val resolveDialogueState  by viewModel.resolveDialogueState.collectAsLifecycleState()
        // The early return comes after all three collect calls, so those state subscriptions are
        // set up on every composition, even when there are no alerts.
        if (alertState.value.alertList.isEmpty()) return

        // The last list entry is the one shown: with three alerts, the third is passed along with
        // count 3 and the more-than-one flag set to true.
        val currentAlert = CollectionUtils2.last(alertState.value.alertList)
        AlertCardScreen(
            currentAlert, alertState.value.alertList.size, alertState.value.alertList.size > 1,
            bottomDismissState, resolveDialogueState,
            AccountPasswordMapping(viewModel),
            ActivityResultHandler(fragment, currentAlert, viewModel),
            MarkResolvedAnalyticsAction(viewModel, fragment),
            OpenAlertListAction(fragment),
            CardViewAnalyticsAction(fragment),
            AlertCardAnalyticsLambda(fragment),
            AlertResolveClickHandler(viewModel, fragment, alertState),
            KeepUnresolvedClickHandler(viewModel),
            CloseAlertClickHandler(viewModel),
            DismissAlertSheetAction(viewModel, fragment),
            HideBottomSheetAction(viewModel)
        )
    }
}
