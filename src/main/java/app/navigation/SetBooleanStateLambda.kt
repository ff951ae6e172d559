/*
 * Callback that writes the given flag directly into SummaryViewModel's loadingState.
 */
package app.navigation

import insight.SummaryViewModel

class SetBooleanStateLambda(
    val viewModel: SummaryViewModel
) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        viewModel.loadingState.value = isLoading
    }
}
