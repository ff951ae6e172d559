package com.att.mobilesecurity.compose.network.safeshoppingbanking

import app.animation.putBooleanPreference

/**
 * Stores that the setup steps are no longer shown and updates the UI state accordingly.
 */
class RefreshStepsAction(val activity: RalveVexBankingActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel

        val sharedPref = viewModel.prefs
        sharedPref.putBooleanPreference("SHOW_STEPS", false)
        // showSteps is read back from the preference just written; the default true applies only
        // when no value is stored.
        viewModel.stateFlow.value = viewModel.stateFlow.value.copy(
            showStepCompletionImage = false,
            showSteps = sharedPref.getBoolean("SHOW_STEPS", true),
        )
    }
}
