/*
 * Opens biometric_authentication after popping the back stack up to and including recovery_key, if
 * that entry is present.
 */
package app.masterkey

import androidx.navigation.NavController

class NavigateToBiometricRecoveryAction(
    private val navController: NavController
) : () -> Unit {

    override fun invoke() {
        navController.navigate("biometric_authentication", RecoveryKeyNavOptions.instance)
    }

}
