/*
 * Composes the no-network dialog inside ThemedContent only while the view model's
 * showNoNetworkDialog value is true; otherwise it emits nothing.
 */
package app.passwords.accounts

import androidx.compose.runtime.Composable
import app.ui2.ThemedContent
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.firsttimeuser.FirstTimeUserAccountFragment

@Composable
fun NoNetworkDialogHost(
    fragment: FirstTimeUserAccountFragment
) {
    val vm = fragment.viewModel
    if (vm.showNoNetworkDialog.value) {
        ThemedContent {
            NoNetworkDialogContent(fragment)
        }
    }
}
