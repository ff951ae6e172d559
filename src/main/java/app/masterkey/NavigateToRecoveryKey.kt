/*
 * Navigates to recovery_key after popping master_key_progress and everything above it, so going
 * back does not return there.
 */
package app.masterkey

import androidx.navigation.NavController

internal class NavigateToRecoveryKey(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            route = "recovery_key",
            builder = NavigateToProgressBuilder
        )
    }
}
