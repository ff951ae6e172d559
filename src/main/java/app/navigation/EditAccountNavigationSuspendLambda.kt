/*
 * Suspending handler for NavigationEvent values. Only NavigationEvent.Closed.INSTANCE calls
 * navigateUp; every other event, and the scope argument, are ignored.
 */
package app.navigation

import accountdetails.NavigationEvent
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

class EditAccountNavigationSuspendLambda(val navController: NavController) {
    suspend operator fun invoke(scope: CoroutineScope, event: NavigationEvent) {
        if (event == NavigationEvent.Closed.INSTANCE) {
            navController.navigateUp()
        }
    }
}
