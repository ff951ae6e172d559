package app.masterkey.login

import alerts.ObserveAsEvents
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow

/** Hands each event of the login's view model to [onEvent] while the screen is started. */
@Composable
fun <T> LoginEventEffect(events: Flow<T>, onEvent: (T) -> Unit) = ObserveAsEvents(events, onEvent = onEvent)

/** Tells [onEvent] each lifecycle event of the screen's owner while the screen is shown. */
@Composable
fun LoginLifecycleObserver(onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit) {
    val owner = LocalLifecycleOwner.current
    val current = rememberUpdatedState(onEvent)
    DisposableEffect(owner) {
        val observer = LifecycleEventObserver { source, event -> current.value(source, event) }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
