/*
 * Keeps the manage-account card in step with the view model's account list while the fragment is
 * resumed. The outer invoker starts the inner collector each time the fragment reaches RESUMED and
 * cancels it when the fragment drops below. Each emitted list updates the adapter, calls the
 * fragment's onDismiss, and shows or hides the manage button.
 */
package app.passwords

import androidx.lifecycle.Lifecycle
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.manageaccountcard.DashboardManageAccountCardFragment
import androidx.lifecycle.repeatOnLifecycle
import app.util.flow.asReadOnlyStateFlow
import android.view.View
import kotlinx.coroutines.CoroutineScope

class InitStateChangeListenersCoroutine(private val fragment: DashboardManageAccountCardFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            ObserveAccountListCoroutine(fragment = fragment).invoke(this)
        }
    }

    class ObserveAccountListCoroutine(private val fragment: DashboardManageAccountCardFragment) {

        suspend operator fun invoke(scope: CoroutineScope) {
            fragment.viewModel.accountListState.asReadOnlyStateFlow().collect { accountListItems ->
                val visibleItems = accountListItems.take(5)

                fragment.manageAccountListAdapter.updateItems(visibleItems)

                fragment.onDismiss()

                // The button shows at five or more accounts: with 5 accounts all five rows and the
                // button appear, while with 4 the button is hidden.
                val isManageAccountButtonVisible = accountListItems.size >= 5

                if (isManageAccountButtonVisible) {
                    fragment.binding.buttonLayout.manageAccountButton.visibility = View.VISIBLE
                } else {
                    fragment.binding.buttonLayout.manageAccountButton.visibility = View.GONE
                }
            }
        }
    }
}
