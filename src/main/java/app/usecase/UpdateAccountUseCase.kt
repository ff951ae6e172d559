/*
 * Takes PasswordGeneratorOptions and returns a String ResourceState flow from
 * SdkController.onSessionStart, and checks readiness first so an inactive controller yields a
 * fixed error instead.
 */
package app.usecase

import app.cache3.PrefsCache
import app.result.ResourceState
import app.sdk.SdkController
import app.status3.PasswordValidationError
import auth2.PasswordGeneratorOptions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf

class UpdateAccountUseCase(
    private val repository: SdkController,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrefsCache<PasswordGeneratorOptions, String>(
    ioDispatcher
) {
    override fun createFlow(p: PasswordGeneratorOptions): Flow<ResourceState<String>> {
        // The not-ready path emits a single ErrorState(InactivePasswordState) and completes, and
        // onSessionStart is never called with the options.
        if (!repository.isReady()) {
            val state = ResourceState.ErrorState(PasswordValidationError.InactivePasswordError.InactivePasswordState)
            return flowOf(state)
        }
        return repository.onSessionStart(p)
    }
}
