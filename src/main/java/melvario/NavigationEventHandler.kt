/*
 * Turns screen events into navigation. Going back pops the nav stack or finishes the activity.
 * Opening details encodes the ThreatDetails into a deep link URI and navigates to it with no
 * options and no navigator extras.
 */
package melvario

import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest

class NavigationEventHandler(
    private val activity: ComponentActivity,
    private val navController: NavController,
) : (MelvaRioEvent) -> Unit {
    override fun invoke(event: MelvaRioEvent) {
        when (event) {
            is MelvaRioEvent.NavigateBackEvent -> {
                // When popBackStack() returns false, the hosting activity is finished instead.
                if (!navController.popBackStack()) {
                    activity.finish()
                }
            }
            is MelvaRioEvent.NavigateToThreatDetailEvent -> {
                // The details travel inside the URI itself, so the destination must decode them
                // from the path.
                val deepLinkUri = SpamThreatDetailsUri.buildDetailsUri(event.details)
                navController.navigate(
                    NavDeepLinkRequest(deepLinkUri, null, null),
                    null,
                    null
                )
            }
        }
    }
}
