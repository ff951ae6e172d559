/*
 * Tracks the call details screen view once the screen values are updated. Setting blockPending
 * afterwards keeps later calls from tracking again while it stays true.
 */
package app.calldetails

import app.account.AppScreen

private class SendScreenEventAction(private val receiver: CallDetailsViewModel) : () -> Unit {
    override fun invoke() {
        if (!receiver.blockPending && receiver.screenState.value.areValuesUpdated) {
            val metaData = receiver.buildDetailsEvent()
            receiver.callDetailsViewEvent.trackCallDetailsScreen(AppScreen.CALL_DETAILS, metaData)
            receiver.blockPending = true
        }
    }
}
