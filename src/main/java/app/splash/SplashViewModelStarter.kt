package app.splash

import androidx.lifecycle.viewModelScope
import callbacks.SubscriptionErrorAction
import deeplink.IntentDispatchAction
import kotlinx.coroutines.launch

internal fun SplashPresenter.startViewModel() {
    val subscription = intentDispatcher.intentSource.observeIntents()
        .subscribe(IntentDispatchAction(intentDispatcher), SubscriptionErrorAction(intentDispatcher, 22))
    // Kept in the dispatcher's subscriptions so NavigationEventConsumer can end intent observation
    // once an event is delivered.
    intentDispatcher.subscriptions.a(subscription)
    this.viewModelScope.launch {
        sendNextScreenEvent()
    }
}
