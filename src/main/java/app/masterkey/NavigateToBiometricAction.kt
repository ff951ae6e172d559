/*
 * Opens biometric_authentication after popping the stack through any existing
 * biometric_authentication entry, so the route is not stacked twice.
 */
package app.masterkey

import androidx.navigation.NavController

class NavigateToBiometricAction(
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        navController.navigate("biometric_authentication", BiometricNavOptions.instance)
    }

}
