/*
 * Registers a nested navigation graph under the route "auto_fill_screen". It opens on the vault
 * screen and also holds the password account screen, reachable from the vault screen.
 */
package autofill3

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation

fun NavGraphBuilder.autoFillNavGraph(navController: NavHostController) {
    navigation(startDestination = "auto_fill_vault_screen", route = "auto_fill_screen") {
        composable("auto_fill_vault_screen") {
            AutoFillScreenContent(navController)
        }

        composable("auto_fill_password_account_screen") {
            AutoFillPasswordAccountScreen()
        }
    }
}
