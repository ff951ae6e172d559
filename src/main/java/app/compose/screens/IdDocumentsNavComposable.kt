/*
 * Renders the add health insurance destination from a navigation back stack entry. It reads the
 * route arguments and uses them to configure and build a ScreenProvider. That provider is wrapped
 * in DaggerViewModelFactory to get an AddHealthInsuranceViewModel scoped to the current
 * ViewModelStoreOwner. It then collects the view model's UI and progress flows and draws the
 * progress overlay and the screen, wiring its callbacks to small wrapper classes around the view
 * model.
 */
package app.compose.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.alert3.AddHealthInsuranceScreen
import app.alert3.AddHealthInsuranceViewModel
import app.alert3.ScreenProvider
import app.navigation.rememberViewModel
import com.att.mobilesecurity.compose.idpassword.documents.DocumentsComponent
import progress.ScreenProgressUi

class IdDocumentsNavComposable(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val arguments   = backStackEntry.arguments
        // A missing argument or bundle falls back to the literal "NO_VALUE" rather than null.
        val documentId    = arguments?.getString("document_id") ?: "NO_VALUE"
        val providerName    = arguments?.getString("arg_health_insurance_provider_name") ?: "NO_VALUE"
        val memberId    = arguments?.getString("arg_health_insurance_member_id") ?: "NO_VALUE"
        // Stays null when the argument is absent; otherwise toBoolean gives true only for "true"
        // in any case, and false for any other text.
        val skippedValidation    = arguments?.getString("arg_health_insurance_skipped_validation")?.toBoolean()
        val monitoringGuid    = arguments?.getString("arg_health_insurance_monitoring_guid") ?: "NO_VALUE"
        // The builder is created for documentId, and its remaining fields must be set before build
        // is called below.
        val screenProviderBuilder = rememberViewModel<DocumentsComponent>()
            .lifecycleOwner
            .factory(ScreenProvider.Factory::class.java)
            .create(documentId)
        screenProviderBuilder.providerName = providerName
        screenProviderBuilder.memberId = memberId
        screenProviderBuilder.skippedValidation = skippedValidation
        screenProviderBuilder.monitoringGuid = monitoringGuid

        val screenProvider = screenProviderBuilder.build()
        // Fails with the given message when no ViewModelStoreOwner is present in the composition.
        val localOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val factory = DaggerViewModelFactory((screenProvider as ScreenProvider))
        // The view model is cached per owner and class, so the factory is only used when this
        // owner has no instance yet; later recompositions get the existing one.
        val viewModel = viewModel(
            modelClass = AddHealthInsuranceViewModel::class.java,
            viewModelStoreOwner = localOwner,
            factory = factory
        )
        val manualAddUiState by viewModel.uiStateFlow.collectAsState()
        // Kept as a State object instead of being delegated, so the event handler can read the
        // current progress value when it needs it.
        val progressState = viewModel.progressFlow.collectAsState()
        ScreenProgressUi(progressState.value) {}
        AddHealthInsuranceScreen(
            uiState = manualAddUiState,
            healthInsuranceState = viewModel.healthInsuranceState,
            onTextEvent = TextEventHandler3(viewModel),
            checkAndPromptUpgrade = CheckAndPromptLambda(viewModel),
            resetState = ResetStateLambda(viewModel),
            hideDialog = HideLambda(viewModel),
            hampaId = null,
            screenNameTracker = ScreenNameTracker(viewModel),
            navEventHandler = IdDocumentEventHandler(navController, progressState)
        )
    }
}
