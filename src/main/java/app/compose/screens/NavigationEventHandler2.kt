/*
 * Turns each NavigationEvent into an action. Dismiss may finish the host activity, and every other
 * event builds a route string and passes it to the NavController. Detail events fill the route's
 * single placeholder with the event's document id. Add events fill every placeholder with
 * "NO_VALUE", or with false for flags. For example, NavigateToSsnDetails("42") navigates to
 * "ssn_details_screen/42".
 */
package app.compose.screens

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.navigation.Screen

class NavigationEventHandler2(
    private val activity: ComponentActivity,
    private val breachAlertState: MutableState<Boolean>,
    private val navController: NavController
) : (NavigationEvent) -> Unit {
    override fun invoke(event: NavigationEvent) {
        when (event) {
            // Finishing is skipped while breachAlertState is true, so a Dismiss in that state does
            // nothing.
            NavigationEvent.Dismiss -> {
                if (!breachAlertState.value) {
                    activity.finish()
                }
            }

            // The whole placeholder segment is replaced at once, giving
            // "add_social_security_number_screen/NO_VALUE/NO_VALUE".
            NavigationEvent.NavigateToVelleRix -> navController.navigate(
                "add_social_security_number_screen/{document_id}/{arg_ssn_number}".replace(
                    "{document_id}/{arg_ssn_number}",
                    "NO_VALUE/NO_VALUE"
                )
            )

            is NavigationEvent.NavigateToSsnDetails -> navController.navigate(
                "ssn_details_screen/{document_id}".replace(
                    "{document_id}", event.documentId
                )
            )

            // This route comes from Screen.AddDriverLicenseScreen.buildRoute, with seven
            // "NO_VALUE" fields and a false flag.
            NavigationEvent.NavigateToAddDocument -> navController.navigate(
                Screen.AddDriverLicenseScreen.buildRoute(
                    "NO_VALUE", "NO_VALUE", "NO_VALUE", "NO_VALUE", "NO_VALUE",
                    "NO_VALUE", "NO_VALUE", false
                )
            )

            is NavigationEvent.NavigateToDriverLicenseDetails -> navController.navigate(
                "driver_license_details_screen/{DOCUMENT_ID}".replace(
                    "{DOCUMENT_ID}", event.documentId
                )
            )

            // String.replace is case-sensitive, so the token passed here must stay "{DOCUMENT_ID}"
            // to match the uppercase placeholder in this route.
            NavigationEvent.NavigateToAddPassport -> navController.navigate(
                "add_passport_screen/{DOCUMENT_ID}".replace(
                    "{DOCUMENT_ID}", "NO_VALUE"
                )
            )

            is NavigationEvent.NavigateToPassportDetails -> navController.navigate(
                "passport_detail_screen/{DOCUMENT_ID}".replace(
                    "{DOCUMENT_ID}", event.documentId
                )
            )

            // One replace matches the full five-placeholder path and yields four "NO_VALUE"
            // segments followed by "false". If the pattern and the template ever differ, nothing
            // is substituted and the braces stay in the route.
            NavigationEvent.NavigateToAddHealthInsurance -> navController.navigate(
                "add_health_insurance_screen/{document_id}/{arg_health_insurance_provider_name}/{arg_health_insurance_member_id}/{arg_health_insurance_monitoring_guid}/{arg_health_insurance_skipped_validation}".replace(
                    "{document_id}/{arg_health_insurance_provider_name}/{arg_health_insurance_member_id}/{arg_health_insurance_monitoring_guid}/{arg_health_insurance_skipped_validation}",
                    "NO_VALUE/NO_VALUE/NO_VALUE/NO_VALUE/false"
                )
            )

            is NavigationEvent.NavigateToHealthInsuranceDetails -> navController.navigate(
                "health_insurance_details_screen/{document_id}".replace(
                    "{document_id}", event.documentId
                )
            )
        }
    }
}
