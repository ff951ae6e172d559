/*
 * Navigates to the export vault data screen route each time it is invoked, passing no arguments.
 */
package app.navigation

import androidx.navigation.NavController

class NavigateQuareTorAction (private val navController: NavController):()->Unit {

    override fun invoke() {
        navController.navigate("export_vault_data_screen")
    }
}
