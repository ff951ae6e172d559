/*
 * Reports a screen view for the block-from-call-log screen through the view model's screen-view
 * event bus.
 */
package app.blocknumber.calllog

import app.account.AppScreen

class SendScreenViewAction(private val receiver: BlockFromCallsLogViewModel) : Function0<Unit> {
    override fun invoke() {
        val bus = receiver.callsScreenViewEvent
        bus.send(AppScreen.BLOCK_CALLER_FROM_CALL_LOG)
    }
}
