/*
 * Callback that resets the view model's attempted flag by calling setAttempted(false).
 */
package identities

import evlavan.SocialMediaThreatsViewModel

class NoNetworkDismissedRef(
    /* captured variables */
    val account: SocialMediaThreatsViewModel
) : Function0<Unit> {
    override fun invoke() {
        account.setAttempted(false)
    }
}
