/*
 * Draws the active alerts list from the activity's view model. It collects the list state with
 * lifecycle awareness and passes in handlers for finishing the activity, item clicks and screen
 * view analytics.
 */
package com.att.mobilesecurity.ui.dashboard.alert

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import composeutil.collectAsLifecycleState

/**
 * Extracted composable function from AlertListActivity.
 */
class AlertListContent(private val activity: AlertListActivity) {
    @Composable
    operator fun invoke() {
        val viewModel = activity.viewModel
        val state by viewModel.alertListState.collectAsLifecycleState()
        // The list state comes from the view model rather than being remembered in the
        // composition, so it lasts as long as the view model does.
        val listState = viewModel.listState

        AlertListScreen(
            state,
            listState,
            FinishActivityClickHandler(activity),
            AlertListItemClickHandler(activity),
            sendEvent = ScreenViewEventSender(viewModel)
        )
    }
}
