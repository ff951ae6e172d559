/*
 * When online, hands the username and an MD5 hash of the current password to the breach repository
 * and enables saving. When offline, it only sets loading and returns.
 */
package app.passwords

import androidx.compose.runtime.MutableState
import app.crypto.HashUtil
import kotlinx.coroutines.flow.update

/**
 * Saves the password.
 */
class SavePasswordAction(private val viewModel: PasswordAccountViewModel,
                         private val username: String?,
                         private val state: MutableState<DetailPasswordAccountState>): () -> Unit {
    override fun invoke() {
        val name = if (username == null) "" else username
        // The password is read when the action is invoked, not when it is built, so later edits to
        // state are used.
        val password = state.value.password

        if (viewModel.isOffline()) {
            viewModel.setLoading(true)
            return
        }

        viewModel.breachRepository.run {
            setUserName(name)
            setPasswordHash(HashUtil.hash(password, HashUtil.Algorithm.MD5))

            viewModel.passwordListState.update {
                it.copy(isSaveEnabled = true)
            }
        }
    }
}
