/*
 * Registers the ID document destinations on a NavGraphBuilder. Each route pattern maps to a route
 * class that is built with the shared NavHostController and invoked with the animated scope and
 * the back stack entry. The placeholders in braces become the arguments those route classes read
 * back from the entry. The object also holds the back-navigation choice between finishing the
 * activity and navigating up.
 */
package app.compose.screens

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory

object IdDocumentsNavGraph {

    val logger: Logger = LoggerFactory.getLogger("IdDocumentsGraph")

    fun NavGraphBuilder.registerPassportDetailsRoute(navController: NavHostController) {
        // The DOCUMENT_ID placeholder must match the uppercase key that PassportDetailsRoute reads
        // from the entry's arguments.
        composable("passport_detail_screen/{DOCUMENT_ID}") { navBackStackEntry ->
            PassportDetailsRoute(
                navController = navController
            )(this, navBackStackEntry)
        }
    }

    fun NavGraphBuilder.registerAddDriverLicenseRoute(navController: NavHostController) {
        // This route has eight path placeholders, and a caller must supply every one in this order
        // for the destination to match.
        composable(
            "add_driver_license_screen/{DOCUMENT_ID}/{arg_driver_license_number}/{arg_driver_license_country_name}/{arg_driver_license_country_code}/{arg_driver_license_state_name}/{arg_driver_license_expiry_date}/{arg_driver_license_monitoring_guid}/{arg_driver_license_skipped_validation}"
        ) { navBackStackEntry ->
            DriverLicenseAddRoute(
                navController = navController
            )(this, navBackStackEntry)
        }
    }

    /**
     * Navigate back or finish the activity based on the source of navigation.
     *
     * @param navController The NavController to navigate with (only used when isFromThreadFoundScreen is false)
     * @param isFromThreadFoundScreen Whether this screen was opened from the threat found screen
     * @param activity The activity to finish when opened from threat found screen
     */
    fun finishOrNavigateBack(
        navController: NavController,
        isFromThreadFoundScreen: Boolean,
        activity: Activity
    ) {
        if (isFromThreadFoundScreen) {
            activity.finish()
        } else {
            navController.navigateUp()
        }
    }

    fun NavGraphBuilder.registerDriverLicenseDetailsRoute(navController: NavHostController) {
        // Uses uppercase DOCUMENT_ID, the key DriverLicenseDetailsRoute reads from the arguments.
        composable("driver_license_details_screen/{DOCUMENT_ID}") { navBackStackEntry ->
            DriverLicenseDetailsRoute(
                navController = navController,
            )(this, navBackStackEntry)
        }
    }

    fun NavGraphBuilder.registerHealthInsuranceDetailsRoute(navController: NavHostController) {
        // Uses lowercase document_id, unlike the passport and driver license routes, so the route
        // class must read that same spelling.
        composable("health_insurance_details_screen/{document_id}") { navBackStackEntry ->
            HealthInsuranceDetailsRoute(
                navController = navController
            )(this, navBackStackEntry)
        }
    }

    fun NavGraphBuilder.registerAddHealthInsuranceRoute(navController: NavHostController) {
        // Five path placeholders, keyed in lowercase like the other health insurance route.
        composable(
            "add_health_insurance_screen/{document_id}/{arg_health_insurance_provider_name}/{arg_health_insurance_member_id}/{arg_health_insurance_monitoring_guid}/{arg_health_insurance_skipped_validation}"
        ) { navBackStackEntry ->
            AddHealthInsuranceRoute(
                navController = navController
            )(this, navBackStackEntry)
        }
    }

}
