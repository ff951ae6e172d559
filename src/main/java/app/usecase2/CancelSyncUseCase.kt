package app.usecase2

import app.breach5.BreachList
import app.cache3.PrefsCache
import app.errors4.SocialMediaRepository
import app.result.ResourceState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.map
import rt0.j0_2

class CancelSyncUseCase(private val repository: SocialMediaRepository,
    dispatcher: CoroutineDispatcher = j0_2.c):  PrefsCache<Unit, BreachList>(dispatcher) {

    /**
     * Calls cancel() with its default arguments and wraps each emitted BreachList as success, so
     * no loading or error states appear.
     */
    override fun createFlow(input: Unit) = repository.cancel().map {
        ResourceState.SuccessState(it)
    }
}
