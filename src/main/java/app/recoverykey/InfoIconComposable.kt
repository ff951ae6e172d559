/*
 * Draws the recovery key info icon, tinted with the theme's primary color, with a test tag so UI
 * tests can find it.
 */
package app.recoverykey

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.animation.ComposeHelpers

@Composable
internal fun InfoIconComposable() {
    Icon(
        p0.a_2.a(),
        contentDescription = "",
        modifier = Modifier.testTag("RecoveryKeyScreenInfoIcon"),
        tint = ComposeHelpers.getPrimaryColor(MaterialTheme)
    )
}
