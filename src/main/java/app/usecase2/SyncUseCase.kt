/*
 * Runs a full sync and, once it succeeds, a follow-up cancel call, merging both into one stream of
 * loading, error, success or canceled states. createFlow starts the work in a scope of its own and
 * returns a state flow that ends after its first non-loading state. A success carries the sync
 * data together with the cancel result's cancel and progressForWorkSpecId values.
 */
package app.usecase2

import app.cache3.PrefsCache
import app.errors4.ApiError
import app.errors4.SocialMediaRepository
import app.result.ResourceState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import kotlinx.coroutines.Dispatchers

class SyncUseCase(private val repository: SocialMediaRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO) : PrefsCache<Unit, StringTriple>(dispatcher) {

    /**
     * Work is launched in this scope rather than in the collector's coroutine, so it is not tied
     * to whoever collects the returned flow and keeps running if collection stops.
     */
    private val scope = CoroutineScope(dispatcher)

    override fun createFlow(input: Unit): Flow<ResourceState<StringTriple, ApiError>> {
        // Starts as loading so an early collector sees loading first; being a state flow it keeps
        // only the latest value, so quick intermediate states can be skipped.
        val state = MutableStateFlow<ResourceState<StringTriple, ApiError>>(ResourceState.LoadingState())
        scope.launch {
            repository.sync()
                .collect{ status->
                    when(status){
                        is ResourceState.LoadingState -> state.emit(ResourceState.LoadingState(status.data))
                        is ResourceState.ErrorState -> state.emit(ResourceState.ErrorState(status.error))
                        is ResourceState.SuccessState -> {
                            // Only reached after sync success; its loading, error and canceled
                            // states are forwarded as they are, while its success is combined with
                            // the sync data.
                            repository.cancel(false)
                                .collect{ postStatus->
                                    when(postStatus){
                                        is ResourceState.LoadingState -> state.emit(ResourceState.LoadingState(postStatus.data))
                                        is ResourceState.ErrorState -> state.emit(ResourceState.ErrorState(postStatus.error))
                                        is ResourceState.SuccessState ->
                                            state.emit(ResourceState.SuccessState(StringTriple(status.data, postStatus.data.cancel, postStatus.data.progressForWorkSpecId)))
                                        is ResourceState.Canceled -> state.emit(ResourceState.Canceled(postStatus.message))
                                    }
                                }

                        }
                        is ResourceState.Canceled -> state.emit(ResourceState.Canceled(status.message))
                    }
                    // Logs for every non-loading sync state, so errors and cancellations are
                    // logged as completed too.
                    if(status !is ResourceState.LoadingState)
                        Logger.d("D", "SyncWithBackendUseCase", "sync completed.")
                }
         }
        // Emits states up to and including the first one that is no longer loading.
        return state.transformWhile{
            emit(it)
            // Returning false after a non-loading state ends collection, so the returned flow
            // completes instead of waiting on the state flow forever.
            it is ResourceState.LoadingState
        }
    }

    companion object
}
