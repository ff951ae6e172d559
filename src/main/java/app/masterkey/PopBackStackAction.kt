/*
 * A callback that pops the top destination off the back stack and ignores the returned success
 * flag.
 */
package app.masterkey

import androidx.navigation.NavController

class PopBackStackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
