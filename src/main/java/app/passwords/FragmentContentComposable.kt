/*
 * Shows the no-network dialog, wrapped in AppTheme, only while the fragment view model's
 * searchVisible value is true; otherwise it emits nothing.
 */
package app.passwords

import androidx.compose.runtime.Composable
import com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.manageaccountcard.DashboardManageAccountCardFragment
import app.ui2.AppTheme

@Composable
internal fun FragmentContentComposable(fragment: DashboardManageAccountCardFragment) {
    val viewModel = fragment.viewModel
    val searchState = viewModel.searchVisible.value
    if (searchState) {
        AppTheme {
            NoNetworkDialogContent(fragment)
        }
    }
}
