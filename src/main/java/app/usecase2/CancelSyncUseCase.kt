/*
 * Wraps the repository's cancel flow so every value it emits reaches callers as a success state.
 * The dispatcher, IO by default, goes to the base class.
 */
package app.usecase2

import app.breach5.BreachList
import app.cache3.PrefsCache
import app.errors4.SocialMediaRepository
import app.result.ResourceState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Dispatchers

class CancelSyncUseCase(private val repository: SocialMediaRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO):  PrefsCache<Unit, BreachList>(dispatcher) {

    /**
     * No loading or error state is created here, so callers only see successes from this flow.
     */
    override fun createFlow(input: Unit) = repository.cancel().map {
        ResourceState.SuccessState(it)
    }
}
