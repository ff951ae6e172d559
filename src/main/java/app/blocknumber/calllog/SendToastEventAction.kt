/*
 * Sends a toast view record, naming the block-call-log screen and the calls-and-texts area,
 * through the view model's toast event bus.
 */
package app.blocknumber.calllog

import app.account.AppScreen
import app.account.FlowStep
import app.toast.analytics.ToastViewRequiredData

class SendToastEventAction(private val receiver: BlockFromCallsLogViewModel) : Function0<Unit> {
    override fun invoke() {
        // Both fields take the enums' value strings rather than the enum constants.
        val event = ToastViewRequiredData(
            screenName = AppScreen.BLOCK_CALL_LOG.value,
            appArea = FlowStep.CALLS_AND_TEXTS.value
        )
        val bus = receiver.toastViewEvent
        bus.sendToastEvent(event)
    }
}
