/*
 * Callback that sends the view model's navigator to an external-application destination built from
 * a host string.
 */
package app.ralvevex.permission

import com.att.mobilesecurity.compose.network.safeshoppingbanking.RalveVexBankingViewModel
import app.navigation2.Destination

class HostSubmitHandler(private val viewModel: RalveVexBankingViewModel) : (String?) -> Unit {
    override fun invoke(host: String?) {
        // A null host throws at !! before any navigation happens.
        viewModel.appNavigator.navigate(Destination.ExternalApplication(url = host!!), false)
    }
}
