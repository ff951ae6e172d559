/*
 * Composes the address detail destination: reads the DOCUMENT_ID argument, builds an
 * AddressDetailsComponent from the current component provider, and obtains its
 * AddressesDetailScreenViewModel through DocumentViewModelFactory. It then starts loading the
 * address, wires snackbar messages and a loading snackbar, and hands the view model plus activity
 * and navigation callbacks to AddressDetailsScreen.
 */
package app.navigation

import addressdetails.AddressDetailsComponent
import addressdetails.AddressDetailsScreen
import addressdetails.AddressesDetailScreenViewModel
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.att.mobilesecurity.compose.idpassword.personal.PersonalComponentProvider
import components.SnackbarHost
import details.DetailsModule
import kotlinx.coroutines.launch
import app.util.findActivity

class DocumentDetailScreen(
    private val navController: NavController,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        val addressId = entry.arguments?.getString("DOCUMENT_ID")
        val activity = findActivity(LocalContext.current)

        val component = (currentComponentProvider() as PersonalComponentProvider).builders()
            .get(AddressDetailsComponent.Builder::class.java)
            .module(DetailsModule(0))
            .build() as AddressDetailsComponent

        val addressesDetailsScreenViewModel = viewModel<AddressesDetailScreenViewModel>(
            factory = DocumentViewModelFactory(component),
        )

        // A missing argument is passed on as an empty string instead of skipping the load.
        val addressId2 = addressId ?: ""
        // The load runs in the view model's own scope on its dispatcher, so it is tied to the view
        // model's lifetime rather than to the composition.
        addressesDetailsScreenViewModel.viewModelScope.launch(addressesDetailsScreenViewModel.dispatcher) {
            addressesDetailsScreenViewModel.loadAddress(addressId2)
        }
        SnackbarMessage(
            navController,
            "SNACKBAR_MESSAGE_DETAIL",
            AddressSnackbarMessageHandler(addressesDetailsScreenViewModel),
        )

        // The collected State is read here for the snackbar and also handed to
        // ActivityRequestAction.
        val loadingState = addressesDetailsScreenViewModel.loadingState.collectAsState()
        SnackbarHost(loadingState.value, LoadingSnackbarTarget)

        AddressDetailsScreen(
            addressesDetailsScreenViewModel,
            RequireActivityAction2(
                addressesDetailsScreenViewModel,
                activity,
            ),
            ActivityRequestAction(
                navController,
                loadingState,
            ),
        )
    }
}
