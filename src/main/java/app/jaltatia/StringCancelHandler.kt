/*
 * Turns a coroutine cancellation into a Canceled value on a String state flow, falling back to
 * "Canceled" when the exception has no message.
 */
package app.jaltatia

import account.subscription.ApiError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import app.result.ResourceState

class StringCancelHandler(private val state: MutableStateFlow<ResourceState<String, ApiError>>) :
    Function1<CancellationException, Unit> {
    override fun invoke(exception: CancellationException) {
        state.value = ResourceState.Canceled(exception.message ?: "Canceled")
    }
}
