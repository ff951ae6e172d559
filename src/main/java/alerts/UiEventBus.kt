package alerts

import androidx.compose.material3.i8_2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

object UiEventBus {
    private val eventChannel = Channel<i8_2>()
    val eventFlow = eventChannel.receiveAsFlow()

    fun send(event: i8_2) {
        // Rendezvous channel: trySend drops the event when no collector is waiting.
        eventChannel.trySend(event)
    }
}
