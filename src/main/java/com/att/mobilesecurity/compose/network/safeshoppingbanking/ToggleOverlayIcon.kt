/*
 * Flips the overlay icon setting, saves it, updates the state, tracks the change, resets the
 * analytics attributes and passes the flag to the overlay manager.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Toggles the overlay icon, persists the new state and tracks the change.
 */
class ToggleOverlayIcon(val activity: RalveVexBankingActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel

        // Computed before any write. For example, if the icon is currently active, false is saved.
        val isActive = !viewModel.state.value.isOverLayButtonActive

        val scope = viewModel.viewModelScope
        // The preference write runs asynchronously on the view model's dispatcher and may finish
        // after the state update below.
        scope.launch(viewModel.dispatcher) {
            viewModel.prefs.edit().putBoolean("KEY_OVERLAY_ICON_TOGGLE_STATE", isActive).apply()
        }
        // The value is flipped again from state rather than taken from isActive. The two agree
        // only if the state has not changed since isActive was computed.
        viewModel.stateFlow.value = viewModel.stateFlow.value.copy(
            isOverLayButtonActive = !viewModel.state.value.isOverLayButtonActive,
            )
        // The tracked value is read back from stateFlow after the write, so it is the new setting.
        viewModel.trackFeatureStateChanged("overlay icon", viewModel.stateFlow.value.isOverLayButtonActive)

        viewModel.analyticsAttributes.reset()
        val isOverLayButtonActive = viewModel.state.value.isOverLayButtonActive
        viewModel.zalraRixOverlayUIManager.overlayEnabled.set(isOverLayButtonActive)
    }
}
