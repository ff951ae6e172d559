/*
 * Builds the Breach News screen. It registers the activity-result launcher and stores it on the
 * activity, then wires the header and action buttons to two Boolean states. It also obtains a
 * BreachNewsViewModel from an AddServiceComponent. A button click sets either the no-network flag
 * or the add-service flag. The add-service flag drives BreachNewsSheetContent, and the no-network
 * flag composes NoNetworkDialogContent. The activity's binding must exist before this runs.
 */
package app.peltevex

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.addservice.BreachNewsViewModel
import app.addservice.AddServiceComponent
import insight.MarketingCardDisclaimers
import app.dashboard2.MultiClickListener
import app.navigation.rememberViewModel
import app.resources.AppUtils
import app.ui2.AppTheme
import app.viewmodel2.LocalViewModelStoreOwner
import app.ui4.viewModel
import breach.news.ui.BreachNewsCenterBinder
import com.att.mobilesecurity.R
import com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews.BreachNewsCenterActivity

/**
 * Main Breach News screen composable: intent launcher, theme wrapper, header buttons, sheets.
 */
@Composable
fun BreachNewsScreenContent(activity: BreachNewsCenterActivity) {
    // Both flags below are remembered across recompositions and start false, so no sheet or dialog
    // shows until a click sets one.
    val addServiceSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showAddServiceBottomSheet = remember { mutableStateOf(false) }
    val showNoNetworkDialog = remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        AlertDismissedResultHandler(activity)
    )
    // This is reassigned on every recomposition, and ServiceSelectionHandler reads it, so details
    // can only open after the first composition.
    activity.intentLauncher = launcher
    AppTheme.ThemedContent(
        content = BreachNewsComposables.contentLambda,
    )
    val binding = activity.binding
    val addManageButtons = binding.headerBinding.addManageButtons
    // The spoken label is the two resource strings joined by a single space.
    addManageButtons.viewAllButton.contentDescription = AppUtils.getString2(R.string.view_all) + " " + AppUtils.getString2(R.string.services)
    addManageButtons.viewAllButton.setOnClickListener(MultiClickListener(activity, 1))
    // The add/manage button and the action button share the same check: when offline they set
    // showNoNetworkDialog, and when online they open the add-service sheet.
    addManageButtons.addManageButton.setOnClickListener(
        ViewAllClickListener(activity, showNoNetworkDialog, showAddServiceBottomSheet)
    )
    binding.actionButton.setOnClickListener(
        NetworkGatedClickListener(activity, showNoNetworkDialog, showAddServiceBottomSheet)
    )

    // The cast throws ClassCastException if rememberViewModel returns anything other than a
    // BreachNewsCenterBinder, and a missing LocalViewModelStoreOwner fails with the error message
    // below.
    val viewModel = (rememberViewModel() as BreachNewsCenterBinder).getPresenter().getBuilder(
        AddServiceComponent.Builder::class.java
    ).withEventHandler(
        MarketingCardDisclaimers(0)
    ).build().let { component ->
        val localViewModelStoreOwner =
            LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // DaggerViewModelFactory ignores the requested class and returns the component's screen
        // object.
        viewModel(
            BreachNewsViewModel::class.java,
            localViewModelStoreOwner,
            DaggerViewModelFactory(component),
            null
        )
    }

    // This flag is separate from showNoNetworkDialog. It is passed to the sheets under that name
    // but controls only the failed-to-save error sheet.
    val bottomSheetErrorMessage = remember { mutableStateOf(false) }
    val errorSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    AppTheme.ThemedContent {
        BreachNewsSheetContent(
            showBottomSheet = showAddServiceBottomSheet,
            addServiceSheetState = addServiceSheetState,
            viewModel = viewModel,
            showNoNetworkDialog = bottomSheetErrorMessage,
            activity = activity,
            errorSheetState = errorSheetState,
        )
    }

    // The dialog is composed only while the flag is true; its negative button clears the flag,
    // which removes the dialog.
    if (showNoNetworkDialog.value) {
        // This view model is built the same way as above, but through ViewModelFactoryFallback,
        // which also returns the component's screen whatever class is requested.
        val viewModel2 = (rememberViewModel() as BreachNewsCenterBinder).getPresenter()
            .getBuilder(AddServiceComponent.Builder::class.java).withEventHandler(
                MarketingCardDisclaimers(0)
            ).build().let { component ->
                viewModel(
                    BreachNewsViewModel::class.java,
                    LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
                    ViewModelFactoryFallback(component),
                    null
                )
            }
        AppTheme.ThemedContent {
            NoNetworkDialogContent(
                showNoNetworkDialog = showNoNetworkDialog,
                viewModel = viewModel2,
                activity = activity,
            )
        }
    }
}
