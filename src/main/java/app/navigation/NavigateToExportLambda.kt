/*
 * Callback that navigates the held NavController to the export_vault_data_screen route.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateToExportLambda(
    val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigate("export_vault_data_screen")
    }
}
