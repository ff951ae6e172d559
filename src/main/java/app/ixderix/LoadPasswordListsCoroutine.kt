/*
 * Fetches the weak and duplicate password lists through the view model's passwordListSource, then
 * publishes them to the view model's shared state flow as initiated state, so collectors of
 * viewModelScope see the loaded lists.
 */
package app.ixderix

internal class LoadPasswordListsCoroutine(
    private val viewModel: PasswordNeedsAttentionViewModel
) {

    suspend fun load() {
        PasswordNeedsAttentionViewModel.LOGGER.info("In observePasswordsList")
        val result = viewModel.passwordListSource.fetchAttentionLists()

        val stateFlow = viewModel._stateFlow
        // Retry until the new lists are stored without a concurrent change in between
        do {
            // The new state never reads currentState's fields, so losing a race only repeats the
            // same write against the newer value.
            val currentState = stateFlow.value
            val updatedState = IxdeRixListState(
                weakPasswordList = result.weakPasswordList,
                duplicatePasswordList = result.duplicatePasswordList,
                isInitiated = true
            )
        } while (!stateFlow.compareAndSet(currentState, updatedState))
    }
}
