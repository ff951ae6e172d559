/*
 * Hands a Boolean result to the previous screen under ResultKeyShowError, then navigates up.
 */
package app.masterkey

import androidx.navigation.NavController

class SetShowErrorResultAction(private val navController: NavController) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // With no previous entry the result is dropped, but the navigation still happens.
        navController.previousBackStackEntry?.savedStateHandle?.set("ResultKeyShowError", result)
        navController.navigateUp()
    }
}
