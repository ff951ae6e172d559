package app.identity

import app.result.ResourceState
import app.result.ResourceState.LoadingState
import vt0.f_2

class ResultSuccessCheck(val flow: f_2<ResourceState<out Any>>, val result: ResourceState<out Any>) {
    // Forwards the result and reports whether collection should go on.
    suspend fun run(): Boolean {
        // The result is forwarded before the check, so a final state still reaches flow.
        flow.a(result)
        return result is LoadingState
    }
}
