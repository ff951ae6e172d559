/*
 * Moves the setup past the accessibility step; both branches mark accessibility as granted.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import app.ralvevex.permission.PermissionType

/**
 * Moves on to the overlay permission, or activates the overlay button when it is already granted.
 */
class OverlayPermissionState(val activity: RalveVexBankingActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel

        // Overlay not granted yet: the completion image is hidden and the pending request becomes
        // OVERLAY.
        if (!viewModel.state.value.overlayPermissionGranted) {
            viewModel.stateFlow.value = viewModel.stateFlow.value.copy(
                accessibilityPermissionGranted = true,
                showStepCompletionImage = false,
                requestedPermissionType = PermissionType.OVERLAY,
                )
        } else {
            // Overlay already granted: there is nothing left to request, so the overlay button is
            // switched on directly.
            viewModel.stateFlow.value = viewModel.stateFlow.value.copy(
                accessibilityPermissionGranted = true,
                isOverLayButtonActive = true,
                )
        }
    }
}
