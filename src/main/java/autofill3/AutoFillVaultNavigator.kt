/*
 * Navigates to the password account screen once the setup state equals Done; other states do
 * nothing.
 */
package autofill3

import androidx.navigation.NavController

internal suspend fun AutoFillVaultNavigator(
    uiState: MasterKeySetupViewModel,
    navController: NavController
) {
    if (uiState == MasterKeySetupViewModel.Done) {
        navController.navigate("auto_fill_password_account_screen")
    }
}
