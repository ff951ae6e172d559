/*
 * Resets the view model's progress state, then navigates to master_key_progress.
 */
package app.masterkey

import androidx.navigation.NavController
import app.masterkey.setup.MasterKeySetupViewModel
import kotlinx.coroutines.flow.update

class ResetAndNavigateProgressAction(
    private val viewModel: MasterKeySetupViewModel,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        // The reset runs before navigating, so the progress screen that shares this view model
        // starts without the previous run's state.
        viewModel.changeProgressState.update {
            it.reset()
        }
        navController.navigate("master_key_progress")
    }
}
