/*
 * Callback that, when the network is connected, launches RemoveSiteCoroutine in the view model's
 * scope for the given monitoring account; when offline it calls setAttempted(true) and launches
 * nothing.
 */
package identities

import app.calbetra.SocialMediaMonitoringAccount
import app.support.AppUtils
import kotlinx.coroutines.launch
import evlavan.RemoveSiteCoroutine
import evlavan.SocialMediaThreatsViewModel

class ConnectivityCheckAction(
      private val account: SocialMediaThreatsViewModel
) : Function1<SocialMediaMonitoringAccount, Unit> {
    override fun invoke(p1: SocialMediaMonitoringAccount) {
        if (account.networkConnectivityObserver.isConnected())
            AppUtils.getViewModelScope(account).launch(block = RemoveSiteCoroutine(
                  account, p1, account.threatsState.sites.value.filterValues {
                    it?.account?.authenticated == true
                }.size)
            ) else account.setAttempted(true)
    }
}
