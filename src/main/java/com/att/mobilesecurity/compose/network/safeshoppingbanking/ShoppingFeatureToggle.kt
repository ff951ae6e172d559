/*
 * Stores the requested learn-more sheet visibility in the view model state; copy leaves every
 * other field as it was.
 */
package com.att.mobilesecurity.compose.network.safeshoppingbanking

/**
 * Shows or hides the learn-more bottom sheet.
 */
class ShoppingFeatureToggle(val activity: RalveVexBankingActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val viewModel = activity.viewModel

        viewModel.stateFlow.value = viewModel.stateFlow.value.copy(showLearnMoreBottomSheet = p1)
    }
}
