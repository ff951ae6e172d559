/*
 * Callback that navigates to master_key_progress without any pop-up options.
 */
package app.masterkey

import androidx.navigation.NavController

class NavigateToProgressAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("master_key_progress")
    }
}
