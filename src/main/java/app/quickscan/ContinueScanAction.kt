/*
 * Builds the click handler for the quick scan screen's continue button. Each click first records a
 * click analytics event. It then subscribes to an Rx chain whose callable result is kept only when
 * ManualScanTrigger returns true, passes through two further operators and is delivered to
 * ScanResultHandler, with errors going to a SwitchAction.
 */
package app.quickscan

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.account.UserAction2
import analytics.views.ViewsClickEventData

import app.account3.TaskCallable

import app.analytics8.SwitchAction

import rx.Observable

/**
 * Returns a lambda, so nothing runs while the handler is built; the tracking and the Rx chain
 * start anew on every click, and repeated clicks each add another subscription.
 */
fun ContinueScanAction(receiver: QuickScanScreenViewModel): () -> Unit = {

    //register button clicked
    receiver.clickAnalytics.clickDispatcher.trackClick(
        ViewsClickEventData(
            screenName = AppScreen.QUICK_SCAN.value,
            appArea = FlowStep.NULL.value,
            objectType = UiElementType.BUTTON.type,
            elementName = "Continue scan",
            eventSource = UserAction2.START_APP_SCAN.value,
        ).toMap(),
        false
    )
    Observable.fromCallable(TaskCallable(receiver, 2))
        .filter { scanGateCheckStatus ->
            ManualScanTrigger(receiver).invoke(scanGateCheckStatus)
        }
        .t { timeout ->
            LogStateSync(receiver).invoke(timeout)
        }
        .V(receiver.scheduler)
        .subscribe({ status ->
            ScanResultHandler(receiver).invoke(status)
        }, SwitchAction(receiver, 7))
        .also {
            // Holding the subscription in the composite lets it be unsubscribed together with the
            // others stored there, which stops the result from reaching ScanResultHandler after
            // that.
            receiver.compositeSubscription.add(it)
        }
}
