/*
 * Callback that stores a blocked-website count by replacing the view model's state with a copy.
 */
package app.ralvevex.permission

import com.att.mobilesecurity.compose.network.safeshoppingbanking.RalveVexBankingViewModel

class BlockedCountUpdater(private val viewModel: RalveVexBankingViewModel) : (Int?) -> Unit {
    override fun invoke(count: Int?) {
        val uiState = viewModel.stateFlow
        // A null count throws at !! before the state is touched.
        uiState.value = uiState.value.copy(totalBlockedWebsites = count!!)
    }
}
