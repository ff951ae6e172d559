/*
 * Back action for the forgot-password screen: it clears the recovery key options state, then
 * either finishes the activity or navigates up.
 */
package app.masterkey

import androidx.activity.ComponentActivity
import androidx.navigation.NavController
import app.velmerio.VelmeRioUiState
import app.masterkey.setup.MasterKeySetupViewModel

class ExitOrPopBackAction(
    private val viewModel: MasterKeySetupViewModel,
    private val forgotPassword: Boolean,
    private val activity: ComponentActivity,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        viewModel.recoveryKeyOptionsState.value = VelmeRioUiState()
        // ForgotPasswordRouteContent reads this flag from the IS_FORGOT_MASTER_PASSWORD intent
        // extra; true closes the whole activity instead of leaving one screen.
        if (forgotPassword) {
            activity.finish()
        } else {
            navController.navigateUp()
        }
    }
}
