/*
 * Asks the view model's safe browsing interactor, on each call, whether safe browsing is enabled.
 */
package app.network.dashboard

import app.safebrowsing.WifiSecurityViewModel

class IsSafeBrowsingEnabledQuery(private val receiver: WifiSecurityViewModel)
    : () -> Boolean {
    override fun invoke(): Boolean {
        return receiver.safeBrowsingInteractor.isEnabled()
    }
}
