/*
 * Starts the splash flow: referral intents feed a DeepLinkListener whose subscription the
 * dispatcher holds, then sendNextScreenEvent runs in viewModelScope and is cancelled with the view
 * model.
 */
package app.splash

import androidx.lifecycle.viewModelScope
import callbacks.SubscriptionErrorAction
import deeplink.referral.DeepLinkListener
import kotlinx.coroutines.launch

internal fun SplashPresenter.startViewModel() {
    val deepLinkListener = DeepLinkListener(intentDispatcher)
    val subscription = intentDispatcher.referralRetriever.observeIntents()
        .subscribe({ deepLinkListener(it) }, SubscriptionErrorAction(intentDispatcher, 22))
    intentDispatcher.subscriptions.add(subscription)
    this.viewModelScope.launch {
        sendNextScreenEvent()
    }
}
