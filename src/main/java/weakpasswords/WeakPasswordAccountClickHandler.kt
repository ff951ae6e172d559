/*
 * Opens the account detail screen for a tapped weak or duplicate password account. It builds
 * navigation arguments from the account id and marks the account as weak or duplicated. It then
 * hands the destination to the view model's navigator.
 */
package weakpasswords

import android.os.Bundle
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.weakpasswordscard.DashboardWeakPasswordCardFragment
import evrato.adapter.webaccount.AccountListItem
import app.navigation2.Destination

class WeakPasswordAccountClickHandler(
    private val fragment: DashboardWeakPasswordCardFragment
) : (AccountListItem) -> Unit {

    override fun invoke(account: AccountListItem) {
        // The cast throws if the fragment's view model is not a
        // DashboardWeakPasswordCardViewModel.
        val viewModel = fragment.viewModel.value as DashboardWeakPasswordCardViewModel
        val accountId = account.accountId
        val args = Bundle().apply {
            putString("document_id", accountId)
            putBoolean("account_is_weak_or_duplicated", true)
            // The id fills the URI template, so an id of abc gives password_account_detail/abc.
            putString(
                "account_screen_uri",
                "password_account_detail/{DOCUMENT_ID}".replace(
                    "{DOCUMENT_ID}",
                    accountId
                )
            )
        }
        val destination = Destination.AccountAddEditDetail(args)
        viewModel.appNavigator.navigate(destination, false)
    }
}
