/*
 * Sends one analytics event for the report caller drawer item on the call details screen, built
 * from screen, flow step, element type and a fixed label.
 */
package app.calldetails

import app.account.AppScreen
import app.account.FlowStep
import app.account.UiElementType
import app.animation.StyleHelpers

private class ReportCallerScreenAction(private val receiver: CallDetailsViewModel) : () -> Unit {
    override fun invoke() {
        receiver.callDetailsViewEvent.client.trackEvent(
            StyleHelpers.buildRequestMap(
                AppScreen.CALL_DETAILS.value,
                FlowStep.CALLS_AND_TEXTS.value,
                UiElementType.DRAWER.type,
                "report caller",
                null
            )
        )
    }
}
