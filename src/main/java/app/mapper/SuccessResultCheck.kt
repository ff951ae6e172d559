package app.mapper

import app.account4.Resource
import kotlinx.coroutines.flow.FlowCollector

// Emits the result, then reports whether it is still loading.
class SuccessResultCheck{
    suspend operator fun invoke(
        flow: FlowCollector<Resource<*, *>>,
        it: Resource<*, *>,
    ): Boolean {
        // The result is emitted first, so the value that ends loading is also passed on.
        flow.emit(it)
        return it is Resource.Loading
    }
}
