/*
 * Renders a new weak-password list into the dashboard card. The adapter gets at most the first
 * three accounts. The list size then decides whether the card, title and view-all button are
 * shown.
 */
package weakpasswords

import android.view.View
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.weakpasswordscard.DashboardWeakPasswordCardFragment
import evrato.adapter.webaccount.AccountListItem

class WeakPasswordListUpdater(
    private val fragment: DashboardWeakPasswordCardFragment
) : (List<AccountListItem>) -> Unit {

    override fun invoke(accounts: List<AccountListItem>) {
        val cardFragment = fragment
        // The card shows at most three accounts
        cardFragment.weakPasswordListAdapter.updateItems(accounts.take(3))
        cardFragment.defaultAction()
        // Three or more accounts show the card, title and view-all button. For example, five
        // accounts show three rows and let the user open the rest.
        if (accounts.size >= 3) {
            cardFragment.binding.viewAllButton.visibility = View.VISIBLE
            cardFragment.binding.titleText.visibility = View.VISIBLE
            cardFragment.binding.weakPasswordCard.visibility = View.VISIBLE
        } else if (accounts.isNotEmpty() && accounts.size < 3) {
            cardFragment.binding.weakPasswordCard.visibility = View.VISIBLE
            cardFragment.binding.viewAllButton.visibility = View.GONE
            cardFragment.binding.titleText.visibility = View.VISIBLE
        } else {
            cardFragment.binding.weakPasswordCard.visibility = View.GONE
            cardFragment.binding.viewAllButton.visibility = View.GONE
            cardFragment.binding.titleText.visibility = View.GONE
        }
    }
}
