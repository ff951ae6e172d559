/*
 * Handles Edit on the bank account details screen. Without a network connection it calls
 * setDeleteDialogVisible(true) and does not navigate. With a connection it records the Edit click
 * and navigates to the add bank account screen, putting the document id, routing number, account
 * name and account number into the route.
 */
package app.finances

import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.bankaccount2.BankAccountDetailsUiState
import app.bankaccount2.BankAccountDetailsViewModel
import app.navigation.Screen

private class BankAccountEditClickAction(
    private val bankAccountViewModel: BankAccountDetailsViewModel,
    private val navController: NavController,
    private val bankAccountState: State<BankAccountDetailsUiState>
) : () -> Unit {
    override fun invoke() {
        if (!bankAccountViewModel.networkConnectivityObserver.isConnected()) {
            bankAccountViewModel.setDeleteDialogVisible(true)
        } else {
            bankAccountViewModel.trackButtonClicked(
                "Edit",
                "edit bank account screen"
            )
            // Every value is read from the state at click time, so the route carries the details
            // shown at that moment.
            val route = Screen.AddBankAccountScreen.buildRoute(
                documentId = bankAccountState.value.documentId,
                routingNumber = bankAccountState.value.bankRoutingNumber,
                accountName = bankAccountState.value.bankAccountName,
                accountNumber = bankAccountState.value.bankAccountNumber
            )
            navController.navigate(route)
        }
    }
}
