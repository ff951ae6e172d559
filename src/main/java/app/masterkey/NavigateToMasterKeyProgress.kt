/*
 * A no-argument callback that pushes the master_key_progress route onto the back stack.
 */
package app.masterkey

import androidx.navigation.NavController

class NavigateToMasterKeyProgress(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate("master_key_progress")
    }
}
