/*
 * Composes the add-phone destination. It reads phone details from the navigation arguments and
 * builds a ScreenComponent from which the AddPhoneViewModel is obtained. When the key arguments
 * are valid, it prefills and validates the form. It then renders AddPhoneScreen with back, finish
 * and event handlers. The saving state collected here drives FlagComposable and is also the state
 * NavigationEventHandler4 checks before going back.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.att.mobilesecurity.compose.idpassword.personal.PersonalComponent
import f.FlagComposable
import alerts.isValidValue
import kotlinx.coroutines.flow.update
import app.profile2.findActivity
import app.addphone.AddPhoneScreen
import app.addphone.AddPhoneViewModel
import app.addphone.ScreenComponent
import app.work.IoUtils

internal class ScreenArgsComposable(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, gear: NavBackStackEntry, event: Int) {
        with(gear.arguments) {
            // An absent argument, or no bundle at all, becomes "NO_VALUE", while the two optional
            // arguments below stay null instead.
            val documentId = this?.getString("DOCUMENT_ID") ?: "NO_VALUE"
            val phoneNumber = this?.getString("arg_phone_number") ?: "NO_VALUE"
            val phoneCountryCode = this?.getString("arg_phone_country_code") ?: "NO_VALUE"
            val phoneName = this?.getString("arg_phone_name") ?: "NO_VALUE"
            // toBoolean gives true only for "true" in any letter case and false for other text,
            // and an absent value stays null, later treated as false.
            val phoneSkippedValidation = this?.getString("arg_phone_skipped_validation")?.toBoolean()
            val phoneMonitoringGuid = this?.getString("arg_phone_monitoring_guid")

            // The result of rememberViewModel must be a PersonalComponent, or the cast throws, and
            // its lifecycleOwner builds the ScreenComponent with an IoUtils module.
            val component: ScreenComponent = (rememberViewModel() as PersonalComponent).lifecycleOwner.run {
                scopeBuilder(ScreenComponent.ScreenComponentBuilder::class.java).module(IoUtils(0)).get() as ScreenComponent
            }

            // DaggerViewModelFactory3 returns the component's screen, so the AddPhoneViewModel
            // comes from the component rather than from a constructor.
            with(viewModel<AddPhoneViewModel>(factory = DaggerViewModelFactory3(component))) {
                // The form is prefilled only when the document id, number and country code all
                // pass isValidValue. A name that fails becomes an empty string, and a missing or
                // failing monitoring guid becomes null.
                if (documentId.isValidValue() && phoneNumber.isValidValue() && phoneCountryCode.isValidValue()) {
                    mutableUiState.update { state ->
                        state.copy(
                            document = if (!phoneName.isValidValue()) "" else phoneName,
                            selectedCountryCode = phoneCountryCode,
                            enteredPhoneNumber = phoneNumber,
                            documentId = documentId,
                            monitoringGuid = if (phoneMonitoringGuid != null && phoneMonitoringGuid.isValidValue()) phoneMonitoringGuid else null,
                            isValidationSkipped = phoneSkippedValidation ?: false
                        )
                    }

                    // Validation runs after the update, so it checks the prefilled country code
                    // and number.
                    validateCountryCode()
                    validatePhoneNumber()
                }
                val isSaving = saving.collectAsState()
                FlagComposable(isSaving.value, ManageServicesViewModel.INSTANCE)

                AddPhoneScreen(
                    viewModel = this@with,
                    onBack = IdentityAnalyticsProperties(this@with),
                    onFinish = DismissActivityAction(LocalContext.current.findActivity()),
                    onEvent = NavigationEventHandler4(navController, gear, isSaving)
                )
            }
        }
    }
}
