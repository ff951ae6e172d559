/*
 * Pops the top destination off the NavController back stack when invoked.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateBackHandler(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
