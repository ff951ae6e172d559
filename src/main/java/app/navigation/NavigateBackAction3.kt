/*
 * Navigates up one destination in the given NavController each time it is invoked.
 */
package app.navigation

import androidx.navigation.NavController

internal class NavigateBackAction3(private val navController: NavController) : Function0<Unit> {
    override fun invoke() {
        navController.navigateUp()
    }
}
