/*
 * Passes snackbar visuals from send to an eventFlow collector over one rendezvous channel.
 */
package alerts

import androidx.compose.material3.SnackbarVisuals
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

object UiEventBus {
    private val eventChannel = Channel<SnackbarVisuals>()
    val eventFlow = eventChannel.receiveAsFlow()

    fun send(event: SnackbarVisuals) {
        // Fails without suspending, dropping the event, unless a collector is waiting.
        eventChannel.trySend(event)
    }
}
