/*
 * Handles a chosen duplicate-password item in two steps. First it sets the item's group id on the
 * password list source, synchronously on the caller's thread. Then it launches the list load on
 * the view model's dispatcher, and that coroutine is tied to the view model's scope.
 */
package app.passwords

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ixderix.DuplicatePasswordItemData
import app.ixderix.LoadPasswordListsCoroutine
import app.ixderix.PasswordNeedsAttentionViewModel

internal class DuplicateItemHandler(
    private val repository: PasswordNeedsAttentionViewModel,
) : (DuplicatePasswordItemData) -> Unit {
    override fun invoke(duplicateItemData: DuplicatePasswordItemData) {
        duplicateItemData
            .groupId
            .also {
                repository.passwordListSource.setGroupId(it)
            }
            .let {
                repository
                    .viewModelScope
                    .launch(repository.dispatcher) { LoadPasswordListsCoroutine(repository).invoke() }
            }
    }
}
