/*
 * Callback that pops the given NavController's back stack when invoked.
 */
package onboarding2

import androidx.navigation.NavController

class PopBackStackAction(private val navController: NavController)
    : () -> Unit {

    override fun invoke() {
        navController.popBackStack()
    }
}
