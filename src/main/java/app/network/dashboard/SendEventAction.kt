/*
 * Passes each SecurityAction it receives straight to the view model's sendEvent, with no handling
 * of its own.
 */
package app.network.dashboard

import app.safebrowsing.SecurityAction
import app.safebrowsing.WifiSecurityViewModel

// Event sender
class SendEventAction(private val receiver: WifiSecurityViewModel)
    : Function1<SecurityAction, Unit> {
    override fun invoke(p1: SecurityAction) {
        receiver.sendEvent(p1)
    }
}
