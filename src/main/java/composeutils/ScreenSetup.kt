package composeutils

import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import app.util.findActivity

/**
 * Sets up the window for a vault screen: while the screen is shown its window is secure (no
 * screenshots, no display on non-secure screens), as the vault's other screens are.
 */
@Composable
fun ScreenSetup() {
    val window = LocalContext.current.findActivity().window
    DisposableEffect(window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        onDispose { window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
    }
}
