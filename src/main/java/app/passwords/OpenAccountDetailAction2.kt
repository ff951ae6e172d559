/*
 * Opens the account detail flow for a tapped account through the fragment view model's navigator.
 * The bundle carries the account id and a detail route built by replacing the placeholder; for
 * example, id "abc" gives "password_account_detail/abc". Navigation is requested with
 * dismissKeyguard set to false.
 */
package app.passwords

import evrato.adapter.webaccount.AccountListItem
import android.os.Bundle
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.manageaccountcard.DashboardManageAccountCardFragment
import app.navigation2.Destination

class OpenAccountDetailAction2(
    private val fragment: DashboardManageAccountCardFragment,
) : (AccountListItem) -> Unit {
    override fun invoke(account: AccountListItem) {
        val viewModel = fragment.viewModel
        val bundle = Bundle()
        bundle.putString("document_id", account.accountId)
        bundle.putString(
            "account_screen_uri",
            "password_account_detail/{DOCUMENT_ID}".replace("{DOCUMENT_ID}", account.accountId),
        )
        viewModel.appNavigator.navigate(
            destination = Destination.AccountAddEditDetail(bundle),
            dismissKeyguard = false,
        )
    }
}
