package app.jaltatia

import account.subscription.Account2
import account.subscription.ApiError
import kotlinx.coroutines.flow.FlowCollector
import app.result.ResourceState

// Emits the state and keeps collecting while it is still loading.
suspend fun resultSuccessFilterJobA(collector: FlowCollector<ResourceState<Account2, ApiError>>, state: ResourceState<Account2, ApiError>): Boolean {
    // The final state is emitted before false is returned, so collectors always receive it.
    collector.emit(state)
    return state is ResourceState.LoadingState
}
