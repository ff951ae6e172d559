/*
 * Extension on ConnectivityObserverImpl that waits, re-reads connectivity, and posts a snackbar
 * only when the state differs from the companion's stored state and the last change is over five
 * seconds old. The companion fields initialized and lastChangeTime are shared by every call.
 */
package app.util

import alerts.UiEventBus
import com.att.mobilesecurity.R
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import app.ui2.SnackbarComposables.createSnackbarData

/**
 * After a short delay, re-checks connectivity, posts a snackbar when the state changed
 * and emits the current state to [emitter].
 */
suspend fun ConnectivityObserverImpl.checkNetworkStateChange(emitter: ProducerScope<NetworkMonitor.ConnectivityState>) {
    // The wait lets the connection settle before it is read; as a suspending delay, it is
    // cancelled along with the producer's coroutine.
    delay(3000)
    val isConnected = isConnected()
    val now = System.currentTimeMillis()
    // Both conditions must hold: a flip at 12000 ms after a change at 10000 ms gives 2000, not
    // over 5000, so no snackbar is posted and the stored state is left unchanged.
    if (isConnected != ConnectivityObserverImpl.initialized && (now - ConnectivityObserverImpl.lastChangeTime) > 5000L) {
        ConnectivityObserverImpl.lastChangeTime = System.currentTimeMillis()
        ConnectivityObserverImpl.initialized = isConnected
        UiEventBus.send(
            when (isConnected) {
                true ->
                    createSnackbarData(
                        messageRes = R.string.network_back_notification_title,
                        iconRes = R.drawable.active_armor_call_checkmark_icon,
                    )
                false ->
                    createSnackbarData(
                        messageRes = R.string.no_network_error_dialog_title,
                        iconRes = R.drawable.fingerprint_dialog_error,
                    )
            },
        )
    }
    // The current state is emitted on each call, whether or not a snackbar was posted.
    emitter.send(if (isConnected) NetworkMonitor.ConnectivityState.Available else NetworkMonitor.ConnectivityState.Lost)
}
