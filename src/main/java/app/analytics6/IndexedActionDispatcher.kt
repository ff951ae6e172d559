/*
 * Adapts a plain function to an RxJava Action1, passing each item to it unchanged and discarding
 * what it returns. The index is fixed at construction, so one instance always takes the same when
 * branch. For some indices that branch first reads a static member of a view model or presenter
 * class and throws the value away. The other indices only invoke the action.
 */
package app.analytics6

import app.addservice.BreachNewsViewModel
import app.about.SupportViewModel
import app.blockpage.ChromeOverlayUIManagerViewModel
import app.calllog4.CallLogViewModel
import app.contacts.sync.ContactsPermissionRevokeObserver
import app.downgrade.DowngradeAccountViewModel
import app.idpassword.threats.IdPasswordThreatsScreenViewModel
import app.removeaccount.RemoveSubscriptionPresenter
import rx.functions.Action1
import app.safebrowsing.WifiSecurityViewModel
import com.att.mobilesecurity.compose.network.safeshoppingbanking.RalveVexBankingViewModel
import com.att.mobilesecurity.ui.dashboard.alert.AlertListViewModel
import contactlist.ContactListViewModel
import intro.IntroViewModel
import upgradeaccount2.UpgradeAccountViewModel

/** Invokes the wrapped action for each item; the index selects which owning class is read first. */
internal class IndexedActionDispatcher(
    private val index: Int,
    private val action: (Any?) -> Any?,
) : Action1<Any?> {
    override fun call(item: Any?) {
        // Some indices read a static field of the owning class before the action runs.
        @Suppress("UNUSED_EXPRESSION")
        when (index) {
            // Indices 0 to 2, 9, 12, 14 to 18, 20, 21, 23 and 26 to 28 do nothing but invoke the
            // action.
            0 -> action(item)
            1 -> action(item)
            2 -> action(item)
            3 -> {
                // The read value is not stored or passed on, and the action still gets the item
                // exactly as received.
                IdPasswordThreatsScreenViewModel.INITIAL_COUNT
                action(item)
            }
            4 -> {
                IntroViewModel.REQUEST_CODE
                action(item)
            }
            5 -> {
                WifiSecurityViewModel.DEFAULT_CODE
                action(item)
            }
            6 -> {
                RalveVexBankingViewModel.INITIAL_VALUE
                action(item)
            }
            7 -> {
                ChromeOverlayUIManagerViewModel.INITIAL_VALUE
                action(item)
            }
            8 -> {
                DowngradeAccountViewModel.ZERO
                action(item)
            }
            9 -> action(item)
            10 -> {
                RemoveSubscriptionPresenter.defaultIndex
                action(item)
            }
            11 -> {
                UpgradeAccountViewModel.defaultIndex
                action(item)
            }
            12 -> action(item)
            13 -> {
                SupportViewModel.defaultFlags
                action(item)
            }
            14 -> action(item)
            15 -> action(item)
            16 -> action(item)
            17 -> action(item)
            18 -> action(item)
            19 -> {
                ContactListViewModel.DEFAULT_FLAG
                action(item)
            }
            20 -> action(item)
            21 -> action(item)
            22 -> {
                CallLogViewModel.DEFAULT_VALUE
                action(item)
            }
            23 -> action(item)
            24 -> {
                ContactsPermissionRevokeObserver.revokeSheetShown
                action(item)
            }
            25 -> {
                BreachNewsViewModel.LOG
                action(item)
            }
            26 -> action(item)
            27 -> action(item)
            28 -> action(item)
            else -> {
                AlertListViewModel.LOG
                action(item)
            }
        }
    }
}
