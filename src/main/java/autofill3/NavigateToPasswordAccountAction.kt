/*
 * Navigates the given controller to the password account screen route.
 */
package autofill3

import androidx.navigation.NavController

fun NavigateToPasswordAccountAction(navController: NavController) {
    navController.navigate("auto_fill_password_account_screen")
}
