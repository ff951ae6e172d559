/*
 * Function object that opens the account editor for the selected item's website URL through the
 * fragment's view model.
 */
package app.passwords.accounts

import evrato.adapter.webaccount.AccountListItem
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.firsttimeuser.FirstTimeUserAccountFragment

class AccountSelectedHandler(
    private val fragment: FirstTimeUserAccountFragment
) : (AccountListItem) -> Unit {
    override fun invoke(item: AccountListItem) {
        fragment.viewModel.openAccountEditor(item.accountWebsiteUrl)
    }
}
