/*
 * Composable body for the finances route. It builds a screen-scoped component, gets a
 * CreditCardViewModel through it, wires snackbar results and a flag indicator, then shows either
 * the credit/debit card screen or FinancesScreen. The view model's useAlternateFlow picks the
 * branch. Every screen callback is a small callable object wrapping the view model, the activity
 * or the nav controller.
 */
package app.finances

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import addcreditcard.CreditDebitCardScreen
import app.di.ScreenModule
import app.navigation.GetResultAndRemove
import app.navigation.baseComponent
import app.profile2.findActivity
import app.ui.FlagComposable
import com.att.mobilesecurity.compose.idpassword.finances.FinancesComponent

class FinancesNavGraphContent(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        AnimatedContentScope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Builds a NavComponent from the FinancesComponent screen factory with ScreenModule(0).
        // This runs on each recomposition, but the factory below is consulted only when the store
        // has no CreditCardViewModel yet.
        val ScreenFactory = baseComponent<FinancesComponent>().ScreenFactory()
            .getBuilder(NavComponent.Builder::class.java)
            .module(ScreenModule(0))
            .build() as NavComponent

        // Throws IllegalStateException when no ViewModelStoreOwner is in composition. Otherwise it
        // returns the owner's existing instance or creates one through ViewModelFactory.
        val viewModel: CreditCardViewModel =
            viewModel(
                CreditCardViewModel::class.java,
                LocalViewModelStoreOwner.current ?: throw IllegalStateException(
                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner",
                ),
                factory = ViewModelFactory(ScreenFactory)
            )

        // The hosting activity is resolved from the composition context and handed to the close
        // and navigation handlers.
        val activity = LocalContext.current.findActivity()

        // Takes any result stored under the "SNACKBAR_MESSAGE" key through GetResultAndRemove and
        // passes it to SnackbarMessageAction for this view model.
        GetResultAndRemove(navController, "SNACKBAR_MESSAGE", SnackbarMessageAction(viewModel))

        // loadingStateFlow is collected under the name isSnackBarVisible, so the same loading flag
        // drives both FlagComposable and the navigation handlers' state input.
        val isSnackBarVisible: State<Boolean> =
            viewModel.loadingStateFlow.collectAsState()

        FlagComposable(isSnackBarVisible.value, FlagAction)

        // When useAlternateFlow is true, the credit/debit card screen is shown. Otherwise
        // FinancesScreen receives the whole view model.
        if (viewModel.useAlternateFlow) {
            // The finance state flow is collected only in this branch, so it is observed only
            // while the card screen is shown.
            val financeState = viewModel.financeStateFlow.collectAsState().value
            val uiEvents = viewModel.uiEvents
            // Each callback is a new wrapper object on each recomposition, all bound to the same
            // view model. Navigation also gets the activity, the loading state and the nav
            // controller.
            CreditDebitCardScreen(
                itemId = uiEvents,
                creditCardDetail = financeState,
                onDeleteClick = DeleteCreditCardReference(viewModel),
                closeScreen = CloseActivityAction(viewModel, activity),
                onDismissClick = HideDeleteDialogAction(viewModel),
                onDeleteDismissed = CreditCardDeleteDismissedReference(viewModel),
                onUpdateResult = OnCardUpdateResultAction(viewModel),
                handleState = StateTransitionAction(viewModel),
                onCancelClick = CancelClickHandler(viewModel),
                onClickEvent = ScreenViewAction(viewModel),
                navigateToFinances = CreditCardNavigationHandler(
                    activity,
                    isSnackBarVisible,
                    navController
                )
            )
        } else {

            FinancesScreen(
                viewModel = viewModel,
                navigate = BankAccountNavigationHandler(activity, isSnackBarVisible, navController)
            )
        }

    }
}
