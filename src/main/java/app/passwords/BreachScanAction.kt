/*
 * Click action that marks passwordListState as in progress and records the autofill prompt as
 * shown. It then launches UpdateWebAccountDetailCoroutine on the view model's dispatcher with the
 * current document id, profile job and the inverse of the favorite flag.
 */
package app.passwords

import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class BreachScanAction(
    private val viewModel: PasswordAccountViewModel,
    private val stateHolder: State<DetailPasswordAccountState>
) : () -> Unit {
    override fun invoke() {
        val isFavorite = !stateHolder.value.favorite
        val stateFlow = viewModel.passwordListState
        // Compare-and-set retry loop, so that a concurrent write to passwordListState between the
        // read and the write is not lost.
        do {
            val current = stateFlow.value
            val newState = current.copy(isProgress = true)
        } while (!stateFlow.compareAndSet(current, newState))
        viewModel.setAutofillPromptShown(true)
        val documentId = stateFlow.value.currentDocumentId
        val currentJob = viewModel.profileJob
        val scope = viewModel.viewModelScope
        val block = UpdateWebAccountDetailCoroutine(documentId, currentJob, isFavorite, viewModel)
        scope.launch(viewModel.dispatcher) { block.run() }
    }
}
