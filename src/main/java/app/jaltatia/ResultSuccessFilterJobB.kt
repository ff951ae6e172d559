package app.jaltatia

import account.subscription.Account2
import account.subscription.ApiError
import kotlinx.coroutines.flow.FlowCollector
import app.result.ResourceState

// Emits the state and keeps collecting while it is still loading.
suspend fun resultSuccessFilterJobB(collector: FlowCollector<ResourceState<Account2, ApiError>>, state: ResourceState<Account2, ApiError>): Boolean {
    // Every state is emitted first; only LoadingState returns true and keeps collection going.
    collector.emit(state)
    return state is ResourceState.LoadingState
}
