/*
 * Wraps an up-icon button with the given click handler as composable content.
 */
package threat.ui2

import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

fun threatDetailsButtonContent(onClick: () -> Unit): @Composable () -> Unit = {
    UpIconButton(onClick = onClick)
}
