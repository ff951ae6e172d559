package app.passwords

import alerts.hostLabel
import app.coroutines.collectEach
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update

/**
 * Searches accounts from allAccountList using case-insensitive substring matching on
 * hostLabel(accountWebsiteUrl), debounced by 300ms, and stores the result in
 * ProtectPasswordsState.searchAccountList. A blank query yields an empty result.
 */
class SearchAccountSuspend(
    val viewModel: PasswordAccountViewModel,
) {
    @OptIn(FlowPreview::class)
    suspend operator fun invoke() {
        // Only a query unchanged for 300 ms reaches the update, so fast typing filters once rather
        // than on every keystroke.
        collectEach(viewModel.searchQueryFlow.debounce(300L)) { state ->
            viewModel.accountState.update { current ->
                if (state.searchQuery.isBlank()) {
                    // An empty query would match every host label, so blank queries clear the list
                    // instead.
                    current.copy(searchAccountList = emptyList())
                } else {
                    current.copy(
                        searchAccountList = state.allAccountList.filter {
                            hostLabel(it.accountWebsiteUrl).contains(state.searchQuery, ignoreCase = true)
                        }
                    )
                }
            }
        }
    }
}
