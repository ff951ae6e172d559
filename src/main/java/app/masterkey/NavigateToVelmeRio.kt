/*
 * A no-argument callback that navigates to the forgot_master_key route.
 */
package app.masterkey

import androidx.navigation.NavController

internal class NavigateToVelmeRio(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate("forgot_master_key")
    }
}
