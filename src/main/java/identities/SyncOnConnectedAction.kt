/*
 * Callback that, when the network is connected, launches LinkSocialMediaSiteCoroutine for the
 * given platform in the view model's scope; when offline it calls setAttempted(true) and launches
 * nothing.
 */
package identities

import app.calbetra.SocialPlatform
import app.support.AppUtils
import kotlinx.coroutines.launch
import evlavan.LinkSocialMediaSiteCoroutine
import evlavan.SocialMediaThreatsViewModel

class SyncOnConnectedAction(
    /* captured variables */
    val account: SocialMediaThreatsViewModel
) : Function1<SocialPlatform, Unit> {
    override fun invoke(p1: SocialPlatform) {
        if (account.networkConnectivityObserver.isConnected()) {
            AppUtils.getViewModelScope(account).launch(
                block = LinkSocialMediaSiteCoroutine(
                    account, p1
                )
            )
        } else account.setAttempted(true)
    }
}
