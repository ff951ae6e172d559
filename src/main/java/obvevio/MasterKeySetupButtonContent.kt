/*
 * Shows the master key setup card and wires its register click to OpenMasterKeySetupAction, which
 * uses the given ComposeView's context to start the setup activity.
 */
package obvevio

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import ui.masterkey.MasterKeySetupScreen

class MasterKeySetupButtonContent(
    private val view: ComposeView,
    private val fragment: ObveVioFragment
) {
    @Composable
    operator fun invoke() {
        MasterKeySetupScreen.MasterKeySetupCard(
            onRegisterClick = OpenMasterKeySetupAction(
                view,
                fragment
            )
        )
    }
}
