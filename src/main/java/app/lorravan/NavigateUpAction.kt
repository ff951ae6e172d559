/*
 * Navigates one step up the back stack when invoked.
 */
package app.lorravan

import androidx.navigation.NavController

internal class NavigateUpAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
