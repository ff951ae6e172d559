/*
 * Builds the content lambda for the add-or-edit bank account destination. It reads the account
 * fields from the back stack entry's arguments and gets a ScreenFactory from the FinancesComponent
 * builders to create the AddBankAccountViewModel. When an account number was passed, it prefills
 * that view model's UI state before showing AddBankAccountScreen. The screen's callbacks are small
 * action objects bound to the view model, the host activity and the nav controller.
 */
package app.finances

import alerts.isValidValue
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.bankaccount.AddBankAccountScreen
import app.bankaccount.AddBankAccountViewModel
import app.bankaccount.ScreenFactory
import app.di.rememberViewModel
import app.profile2.findActivity
import app.resources.AppUtils
import kotlinx.coroutines.flow.update

/**
 * Returns a composable lambda instead of composing directly, so callers can register it as
 * destination content.
 */
fun bankAccountRouteContent(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { value ->
    val documentId =
        value.arguments?.getString("arg_bank_account_document_id") ?: "NO_VALUE"
    val bankAccountName =
        value.arguments?.getString("arg_bank_account_name")
            ?: "NO_VALUE"
    val accountNumber =
        value.arguments?.getString("arg_bank_account_number")
            ?: "NO_VALUE"
    val routingNumber =
        value.arguments?.getString("arg_bank_routing_number")?.let {
            // The routing number becomes an empty string when the argument is missing or when
            // isValidValue rejects it. The other three arguments default to "NO_VALUE" instead.
            if (it.isValidValue()) it else ""
        } ?: ""
    val component = rememberViewModel() as FinancesComponent
    val insightsFactory = component.componentBuilders()
        .getBuilder(ScreenFactory.Factory::class.java)
        .withModule(AppUtils(0))
        .build() as ScreenFactory

    val viewModel: AddBankAccountViewModel = viewModel(
        factory = StateViewModelFactory(insightsFactory)
    )
    val activity = LocalContext.current.findActivity()

    // Prefill the form with the account passed in the navigation arguments
    if (accountNumber.isValidValue()) {
        viewModel.uiState.update {
            it.copy(
                bankAccountName = if (bankAccountName.isValidValue()) {
                    bankAccountName
                } else {
                    ""
                },
                bankAccountNumber = accountNumber,
                bankRoutingNumber = if (routingNumber.isValidValue()) {
                    routingNumber
                } else {
                    ""
                },
                documentId = documentId
            )
        }
        // Validation and save-button state are recomputed after the update so they reflect the
        // prefilled account number.
        viewModel.validateAccountNumber()
        viewModel.updateSaveButtonState()
    }
    AddBankAccountScreen(
        viewModel = viewModel,
        resetState = ResetStateFunction(viewModel),
        hideDialog = HideDialogAction(viewModel),
        closeActivity = CloseActivityAction2(activity),
        navigationEventHandler = NavigationEventHandler(navController, value)
    )
}
