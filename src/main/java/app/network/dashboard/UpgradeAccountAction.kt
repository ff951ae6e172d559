/*
 * Sends the app navigator to the UpgradeAccount destination on each call, passing false as
 * navigate's second argument.
 */
package app.network.dashboard

import app.navigation2.Destination
import app.safebrowsing.WifiSecurityViewModel

// Opens the account upgrade screen
class UpgradeAccountAction(private val receiver: WifiSecurityViewModel)
    : Function0<Unit> {
    override fun invoke() {
        receiver.appNavigator.navigate(Destination.UpgradeAccount, false)
    }
}
