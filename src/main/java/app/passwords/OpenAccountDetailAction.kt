/*
 * Opens the account add/edit detail screen for a document id, always marking the account as weak
 * or duplicated in the bundle.
 */
package app.passwords

import android.os.Bundle
import app.navigation2.Destination
import app.ixderix.PasswordNeedsAttentionViewModel

class OpenAccountDetailAction(val viewModel: PasswordNeedsAttentionViewModel) : (String) -> Unit {

    override fun invoke(documentId: String) {
        val bundle = Bundle()
        bundle.putString("document_id", documentId)
        bundle.putBoolean("account_is_weak_or_duplicated", true)
        // Fills the id into the route template, e.g. "abc" gives "password_account_detail/abc".
        bundle.putString(
            "account_screen_uri",
            "password_account_detail/{DOCUMENT_ID}".replace("{DOCUMENT_ID}", documentId)
        )
        val accountAddEditDetail = Destination.AccountAddEditDetail(bundle)
        viewModel.appNavigator.navigate(accountAddEditDetail, false)
    }
}
