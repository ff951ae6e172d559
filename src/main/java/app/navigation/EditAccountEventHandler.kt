/*
 * Handles edit-account destinations. Dismissed either finishes the activity or navigates up, and
 * EditAccountDetails navigates to the edit screen route with the photo flag filled in. Any other
 * event type is ignored.
 */
package app.navigation

import accountdetails.EditAccountDetailsDestination
import androidx.activity.ComponentActivity
import androidx.navigation.NavController

class EditAccountEventHandler(
    private val activity: ComponentActivity,
    private val navController: NavController,
) : (EditAccountDetailsDestination) -> Unit {

    override fun invoke(event: EditAccountDetailsDestination) {
        if (event is EditAccountDetailsDestination.Dismissed) {
            // A missing extra reads as false. The survey result handler sets it to true when
            // starting ProfileActivity, so on that path dismissal finishes the activity.
            val isFromAccountDetailScreen = activity.intent.getBooleanExtra(
                "IS_ACCOUNT_DETAIL_SCREEN",
                false,
            )
            if (isFromAccountDetailScreen) {
                activity.finish()
            } else {
                navController.navigateUp()
            }
        } else if (event is EditAccountDetailsDestination.EditAccountDetails) {
            // Example: isProfilePhotoSet true yields the route edit_account_detail_screen/true.
            val route = "edit_account_detail_screen/{IS_PROFILE_IMAGE_SET}".replace(
                "{IS_PROFILE_IMAGE_SET}",
                event.isProfilePhotoSet.toString(),
            )
            navController.navigate(route)
        }
    }
}
