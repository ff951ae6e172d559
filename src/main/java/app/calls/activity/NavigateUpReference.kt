/*
 * Up-click callback that calls navigateUp on the held controller and ignores its Boolean result.
 */
package app.calls.activity

import androidx.navigation.NavController

class NavigateUpReference(
    @JvmField val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
