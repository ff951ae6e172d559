/*
 * Writes Canceled to a String state flow when cancellation arrives, using the exception message,
 * or "Canceled" when it is null.
 */
package app.jaltatia

import account.subscription.ApiError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import app.result.ResourceState

class StringCancelHandlerAlt(private val state: MutableStateFlow<ResourceState<String, ApiError>>) :
    Function1<CancellationException, Unit> {
    override fun invoke(exception: CancellationException) {
        state.value = ResourceState.Canceled(exception.message ?: "Canceled")
    }
}
