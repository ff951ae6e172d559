/*
 * On confirm, either shows the delete dialog when there is no connection or opens the add bank
 * account screen. That screen's route is built from the current account's document id, name,
 * number and routing number.
 */
package app.finances

import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.bankaccount2.BankAccountDetailsUiState
import app.bankaccount2.BankAccountDetailsViewModel
import app.navigation.Screen

class NavigateOnConfirmAction(
    private val viewModel: BankAccountDetailsViewModel,
    private val navController: NavController,
    private val uiState: State<BankAccountDetailsUiState>
) : () -> Unit {
    override fun invoke() {
        // Without a connection no navigation happens, and the dialog is made visible instead.
        if (!viewModel.networkConnectivityObserver.isConnected()) {
            viewModel.setDeleteDialogVisible(true)
        } else {
            // The State is read once, so all four route arguments come from the same snapshot.
            val currentUiState = uiState.value
            val route = Screen.AddBankAccountScreen.buildRoute(
                documentId = currentUiState.documentId,
                name = currentUiState.bankAccountName,
                number = currentUiState.bankAccountNumber,
                route = currentUiState.bankRoutingNumber
            )
            navController.navigate(route)
        }
    }
}
