/*
 * Sets the given Boolean state to false and clears isDismissedBreachProgress in
 * _passwordListState, keeping its other fields through copy.
 */
package app.passwords

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update

class ResetStateLambda(
    private val viewModel: PasswordAccountViewModel,
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        state.value = false
        viewModel._passwordListState.update {
            it.copy(isDismissedBreachProgress = false)
        }
    }
}
