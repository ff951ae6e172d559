/*
 * Given an account, it sets the loading state if the connectivity observer reports no connection;
 * otherwise it publishes the account through dialogState.
 */
package identities

import app.calbetra.SocialMediaMonitoringAccount
import evlavan.SocialMediaThreatsViewModel

internal class ConnectionStateHandler(private val viewModel: SocialMediaThreatsViewModel) :
    (SocialMediaMonitoringAccount) -> Unit {
    override fun invoke(p1: SocialMediaMonitoringAccount) {
        if (!viewModel.networkConnectivityObserver.isConnected())
            viewModel.setLoading(true)
        else
            viewModel.dialogState.value = p1
    }
}
