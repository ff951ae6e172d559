/*
 * Handles a save click on account details. When online, it marks the autofill prompt as shown,
 * reads the current account fields, sets isSaveEnabled on the state, and starts the save in
 * viewModelScope on the view model's dispatcher.
 */
package app.passwords

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SaveAccountClickHandler(private val viewModel: AccountDetailsViewModel) : () -> Unit {

    override operator fun invoke() {
        with(viewModel) {
            // When offline, it only turns loading on and returns, so no state is changed and no
            // save is started.
            if (isOffline()) {
                setLoading(true)
                return
            }

            setAutofillPromptShown(true)

            // 1. Snapshot the current state
            val oldValue = accountState.value
            val accountId = oldValue.accountId
            val name = oldValue.accountName
            val site = oldValue.website
            val user = oldValue.username
            val pass = oldValue.password
            val note = oldValue.note

            // 2. Copy it, changing only isSaveEnabled
            accountState.update { it.copy(isSaveEnabled = true) }

            // 3. Dispatch background task
            viewModelScope.launch(
                dispatcher,
                block = SaveAccountCoroutine(name, site, user, accountId, pass, note, this),
            )
        }
    }
}
