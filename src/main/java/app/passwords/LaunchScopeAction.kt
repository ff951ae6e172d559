/*
 * Starts LoadPasswordListsCoroutine for the view model on its viewModelScope and dispatcher, so
 * the job is cancelled when the view model is cleared.
 */
package app.passwords

import androidx.lifecycle.viewModelScope
import app.ixderix.LoadPasswordListsCoroutine
import app.ixderix.PasswordNeedsAttentionViewModel
import kotlinx.coroutines.launch

internal class LaunchScopeAction(private val viewModel: PasswordNeedsAttentionViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.viewModelScope.launch(viewModel.dispatcher, block = LoadPasswordListsCoroutine(viewModel))
    }
}
