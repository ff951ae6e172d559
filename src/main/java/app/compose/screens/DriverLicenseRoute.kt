/*
 * Composable navigation destination that builds the add-driver-license screen from back-stack
 * arguments. It reads the license fields and fails fast when a required one is absent. It fills a
 * session built through DocumentsComponent with those fields. It then hands that session to
 * DriverLicenseViewModelFactory, which creates the AddDriverLicenseViewModel. The view model's
 * state and loading flows are collected as Compose state, and the screen gets callbacks that wrap
 * the view model, the activity and the nav controller.
 */
package app.compose.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.driverlicense.AddDriverLicenseViewModel
import app.driverlicense.SessionProvider.SessionProviderFactory
import app.navigation.rememberViewModel
import app.profile2.findActivity
import com.att.mobilesecurity.compose.idpassword.documents.DocumentsComponent

internal class DriverLicenseRoute(
    private val navController: NavHostController,
) {
    @Composable
    fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Each required argument throws IllegalStateException when the bundle or the key is
        // missing, so a malformed route crashes here instead of building a half-filled session.
        val documentId =
            entry.arguments?.getString("DOCUMENT_ID")
                ?: throw IllegalStateException("DOCUMENT_ID not provided")
        val driverLicenseNumber =
            entry.arguments?.getString("arg_driver_license_number")
                ?: throw IllegalStateException("arg_driver_license_number not provided")
        val countryName =
            entry.arguments?.getString("arg_driver_license_country_name")
                ?: throw IllegalStateException("arg_driver_license_country_name not provided")
        val countryCode =
            entry.arguments?.getString("arg_driver_license_country_code")
                ?: throw IllegalStateException("arg_driver_license_country_code not provided")
        val stateName =
            entry.arguments?.getString("arg_driver_license_state_name")
                ?: throw IllegalStateException("arg_driver_license_state_name not provided")
        val expiryDate =
            entry.arguments?.getString("arg_driver_license_expiry_date")
                ?: throw IllegalStateException("arg_driver_license_expiry_date not provided")
        // String.toBoolean is true only for "true" ignoring case; any other text, a missing key or
        // missing arguments all give false.
        val isCloseButton = entry.arguments?.getString("arg_driver_license_skipped_validation")?.toBoolean() ?: false
        // Optional: stays null when absent and is passed to the session as null.
        val monitoredGuid = entry.arguments?.getString("arg_driver_license_monitoring_guid")

        // The session builder is keyed by documentId and filled before build, so the view model
        // created below starts with these values.
        val sessionProvider =
            rememberViewModel<DocumentsComponent>()
                .subcomponentBuilders()
                .builderFor(SessionProviderFactory::class.java)
                .createSession(documentId)
                .apply {
                    setDriverLicenseNumber(driverLicenseNumber)
                    setCountryName(countryName)
                    setCountryCode(countryCode)
                    setStateName(stateName)
                    // Dashes become slashes before storing, so "aa-bb-cccc" is stored as
                    // "aa/bb/cccc".
                    setExpirationDate(expiryDate.replace('-', '/'))
                    setSkippedValidation(isCloseButton)
                    setMonitoringGuid(monitoredGuid)
                }.build()

        val viewModelStoreOwner =
            LocalViewModelStoreOwner.current
                ?: throw IllegalStateException(
                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner",
                )

        // When the store owner already holds an AddDriverLicenseViewModel it is returned as is,
        // and the factory with this new session is not used.
        val viewModel =
            viewModel<AddDriverLicenseViewModel>(
                modelClass = AddDriverLicenseViewModel::class.java,
                viewModelStoreOwner = viewModelStoreOwner,
                factory = DriverLicenseViewModelFactory(sessionProvider),
            )

        val uiStateState = viewModel.stateFlow.collectAsState()
        val loadingStateState = viewModel.isLoadingFlow.collectAsState()

        // Back handling is enabled only while loading is true, so back presses during loading go
        // to CallLogAllStateProvider instead of the default handling.
        BackHandler(loadingStateState.value, CallLogAllStateProvider)

        val activity = findActivity(LocalContext.current)

        // CallLogEvent receives the loading State object rather than its value, so it reads the
        // loading flag current at the moment it runs.
        app.driverlicense.AddDriverLicenseScreen(
            state = uiStateState.value,
            fields = viewModel.events,
            playerEventHandler = ActivityResultHandler(viewModel),
            onInviteFriendClick = DetailPageCategory(viewModel),
            onSavePasswordClick = IdProToPelnoLioStore(viewModel),
            onFieldChanged = BitmapAllocator(viewModel),
            updateState = AssetsFragment(activity),
            passwordGenerator = AccountPasswordMapping(viewModel),
            adapter = CallLogEvent(navController, loadingStateState),
        )
    }
}
