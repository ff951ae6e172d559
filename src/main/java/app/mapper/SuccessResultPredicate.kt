package app.mapper

import app.account4.Resource
import kotlinx.coroutines.flow.FlowCollector

// Emits the result, then reports whether it is still loading.
class SuccessResultPredicate{
    suspend operator fun invoke(
        flow: FlowCollector<Resource<*, *>>,
        it: Resource<*, *>,
    ): Boolean {
        // Emitting before the check means the final non-Loading result still reaches the
        // collector.
        flow.emit(it)
        return it is Resource.Loading
    }
}
