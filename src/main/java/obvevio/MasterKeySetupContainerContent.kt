/*
 * Wraps MasterKeySetupButtonContent in AppTheme, so the setup card is drawn with the app's theme
 * inside the ComposeView it is given.
 */
package obvevio

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.ui2.AppTheme

class MasterKeySetupContainerContent(
    private val view: ComposeView,
    private val fragment: ObveVioFragment
) {
    @Composable
    operator fun invoke() {
        AppTheme {
            MasterKeySetupButtonContent(view,fragment).invoke()
        }
    }
}
