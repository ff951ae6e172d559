/*
 * Completes a half-finished setup by pointing the request at whichever permission is still
 * missing. When both permissions or neither are granted, the state is left untouched.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

import app.ralvevex.permission.PermissionType

/**
 * Requests the permission that is still missing when only one of the two is granted.
 */
class PermissionStateSync(val activity: RalveVexBankingActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel

        val inScope = viewModel.state
        val acc = inScope.value
        // Accessibility granted, overlay missing: the flags are set to match this case and OVERLAY
        // is requested next.
        if (!acc.overlayPermissionGranted && acc.accessibilityPermissionGranted) {
            viewModel.stateFlow.value = viewModel.stateFlow.value.copy(accessibilityPermissionGranted = true,
                overlayPermissionGranted = false,
                requestedPermissionType = PermissionType.OVERLAY,
            )
        } else if (!acc.accessibilityPermissionGranted && acc.overlayPermissionGranted) {
            // The mirror case: overlay granted, accessibility missing, so ACCESSIBILITY is
            // requested.
            viewModel.stateFlow.value = viewModel.stateFlow.value.copy(accessibilityPermissionGranted = false,
                overlayPermissionGranted = true,
                requestedPermissionType = PermissionType.ACCESSIBILITY,
            )
        }
    }
}
