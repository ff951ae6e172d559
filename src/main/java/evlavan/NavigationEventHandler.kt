/*
 * Turns screen events into navigation. Back either pops the nav stack or closes the activity, and
 * a details event builds the detail route from its id and flag.
 */
package evlavan

import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import app.navigation.Screen

class NavigationEventHandler(
    private val activity: ComponentActivity,
    private val navController: NavController
) : (ScreenEvent) -> Unit {

    override fun invoke(screenEvent: ScreenEvent) {
        when (screenEvent) {
            is ScreenEvent.NavigateBack -> {
                // With no previous entry this screen is the root, so the activity is finished
                // rather than popping the last entry.
                if (navController.previousBackStackEntry == null) {
                    activity.finish()
                } else {
                    navController.popBackStack()
                }
            }
            is ScreenEvent.NavigateToDetailsScreen -> {
                val routeWithId = Screen.SocialMediaThreatDetailScreen.route.replace(
                    oldValue = "{SOCIAL_MEDIA_ALERT_ID}",
                    newValue = screenEvent.alertId
                )

                // For alertId "42" and fromNotification true, the placeholders become "42" and
                // "true". A placeholder that is absent from the route leaves it unchanged.
                val routeWithFlag = routeWithId.replace(
                    oldValue = "{FROM_NOTIFICATION}",
                    newValue = screenEvent.fromNotification.toString()
                )

                navController.navigate(routeWithFlag)
            }
        }
    }
}
