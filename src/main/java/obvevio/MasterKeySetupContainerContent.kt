package obvevio

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.ui2.ThemedContent

/**
 * Wraps the setup card in AppTheme so it uses the app's styling.
 */
class MasterKeySetupContainerContent(
    private val view: ComposeView,
    private val fragment: ObveVioFragment
) {
    @Composable
    operator fun invoke() {
        ThemedContent {
            MasterKeySetupButtonContent(view,fragment).invoke()
        }
    }
}
