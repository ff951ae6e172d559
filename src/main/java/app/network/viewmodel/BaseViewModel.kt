package app.network.viewmodel

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import app.util.NetworkMonitor
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

/**
 * Base view model to support shared events with shared flow and one time events with channel
 */
abstract class BaseViewModel<E : NetworkStateCallback>(
    networkMonitor: NetworkMonitor? = null,
) : BaseNetworkStateChangeViewModel(
    networkMonitor
) {

    @VisibleForTesting
    val disposables = CompositeSubscription()


    /**
     * Default Channel() has no buffer, so every send suspends until the shared flow's single
     * collector takes the event.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    val eventChannel = Channel<E>()
    /**
     * Pass this data to your view (composable)
     */
    val sharedEvents = eventChannel.consumeAsFlow().shareIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
    )

    @VisibleForTesting
    public override fun onCleared() {
        disposables.unsubscribe()
    }

    /**
     * Send the event to the channel. These events will be consumed in the application and must
     * implement NetworkStateCallback
     */
    fun sendEvent(event: E) {
        // Launched so callers need not suspend; the send waits in viewModelScope until received
        // and is cancelled with that scope.
        viewModelScope.launch { eventChannel.send(event) }
    }
}
