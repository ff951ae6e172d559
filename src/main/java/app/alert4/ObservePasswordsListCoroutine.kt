/*
 * Loads the web account profiles into the view model, using an empty list when null comes back.
 */
package app.alert4

import com.att.mobilesecurity.ui.dashboard.alert.AlertListViewModel

suspend fun AlertListViewModel.observePasswordAccountsList() {

    passwordAccounts = webAccountManager.getWebAccountProfiles() ?: emptyList()

}
