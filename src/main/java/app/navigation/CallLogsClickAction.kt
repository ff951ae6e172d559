/*
 * Sends a toast event through the view model's toastViewEvent each time it is invoked, tagged with
 * the call-logs screen name and the calls-and-texts area.
 */
package app.navigation

import app.calllog4.CallLogViewModel
import app.account.AppScreen
import app.account.FlowStep
import app.toast.analytics.ToastViewRequiredData

class CallLogsClickAction(private val viewModel: CallLogViewModel) : Function0<Unit> {
    override fun invoke(): Unit {
        val toastViewEvent = viewModel.toastViewEvent

        val screenName = AppScreen.CALL_LOGS.value
        val appArea = FlowStep.CALLS_AND_TEXTS.value

        val message = ToastViewRequiredData(
            screenName,
            appArea
        )

        toastViewEvent.sendToastEvent(message)
    }
}
