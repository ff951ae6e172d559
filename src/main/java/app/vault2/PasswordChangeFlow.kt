/*
 * Changes the vault password on a trigger event, reporting progress as a flow of ResourceState
 * values. Each invoke builds a fresh flow; the SDK call runs while holding the view model's mutex,
 * and executeWithRecovery, with ChangePasswordErrorMapper, turns its Result into the emitted
 * state.
 */
package app.vault2

import app.result.ResourceState
import app.status3.AuthState
import app.trigger.Trigger
import com.telteno.ucf.sdk.vault.core.errors.user.NoActiveUserError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.sync.withLock

class PasswordChangeFlow(private val viewModel: VaultManager, private val oldPassword: String, private val newPassword: String) : (Trigger.Event) -> Flow<ResourceState<String, AuthState>> {


    fun changePasswordFlow(oldPassword: String, newPassword: String): Flow<ResourceState<String, AuthState>> {
        // Identical passwords fail at once with a single ErrorState, without a loading emission or
        // taking the mutex.
        if (oldPassword == newPassword) {
            return flowOf(ResourceState.ErrorState(AuthState.PasswordMustDifferState))
        }

        return flow {
            emit(ResourceState.LoadingState())
            val response = viewModel.mutex.withLock {
                val result = Result.runCatching {
                    viewModel.checkOnline()
                    // A locked vault raises NoActiveUserError inside runCatching, so it becomes a
                    // failed Result instead of escaping the flow.
                    if (!viewModel.isVaultUnlocked()) {
                        throw NoActiveUserError()
                    }

                    val response: String = viewModel.runOnSdkDispatcher {
                        userService.changePassword(oldPassword, newPassword)
                    }
                    // Settings are reset only after changePassword returns; a thrown error skips
                    // this.
                    viewModel.settingsStore.reset()
                    ResourceState.SuccessState(response)
                }

                viewModel.executeWithRecovery(
                    result = result,
                    offlineResult = AuthState.OfflineState.NetworkOfflineState,
                    noUserFoundResult = AuthState.MissingState.DoesNotExistState,
                    noActiveUserResult = AuthState.MissingState.LockedState,
                    errorHandler = ChangePasswordErrorMapper
                )
            }

            // The result is emitted only after the lock has been released
            emit(response)
        }
    }

    /**
     * The event is ignored; both passwords come from the constructor.
     */
    override fun invoke(p1: Trigger.Event): Flow<ResourceState<String, AuthState>> {
        return changePasswordFlow(oldPassword, newPassword)
    }


}
