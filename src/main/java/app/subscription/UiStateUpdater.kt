/*
 * Writes each combined state into the view model's flow, replacing the previous value.
 */
package app.subscription

class UiStateUpdater(private val viewModel: SubscriptionViewModel) : (SubscriptionScreenUiState) -> Unit {
    override fun invoke(subscriptionUiState: SubscriptionScreenUiState) {
        viewModel.uiState.value = subscriptionUiState
    }
}
