/*
 * Unlocks the vault with the master key currently held in the screen state.
 */
package autofill3

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun UnlockVaultAction(viewModel: AutoFillViewModel, activity: AppCompatActivity) {
    // The key is read before launching, so later edits to the field do not affect this attempt.
    val masterKey = viewModel.mutableScreenState.value.masterKey
    viewModel.viewModelScope.launch {
        viewModel.unlockMasterKey(activity, masterKey)
    }
}
