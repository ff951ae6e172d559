/*
 * Renders an up icon button that calls onClick when pressed.
 */
package app.passwords

import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

@Composable
fun ButtonContent(
    onClick: () -> Unit
) {
    UpIconButton(onClick = onClick)
}
