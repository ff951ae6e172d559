/*
 * Loads the web account manager's available providers into the view model's UI state and keeps
 * every other field.
 */
package app.lorririx

internal class InitProviderListsCoroutine(
    private val viewModel: LorriRixViewModel
) {
    suspend operator fun invoke() {
        viewModel.mutableUiState.value =
            viewModel.uiState.value.copy(providerLists = viewModel.webAccountManager.availableProviders())
    }
}
