package com.att.mobilesecurity.compose.network.safeshoppingbanking

import app.ralvevex.permission.RalveVexBankingUiState

/**
 * Tracks the screen view with the current UI state.
 */
class ScreenStateTracker(val activity: RalveVexBankingActivity) : (RalveVexBankingUiState) -> Unit {
    override fun invoke(p1: RalveVexBankingUiState) {
        val viewModel = activity.viewModel

        // The event is always Network Screen, on the default screen; the given UI state is passed along with it.
        viewModel.event.trackScreen(null, p1, eventName = "Network Screen")
    }
}
