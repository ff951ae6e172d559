/*
 * Renders an UpIconButton that passes its click to onClick.
 */
package app.passwords

import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

@Composable
fun SheetActionWrapper(onClick: () -> Unit) {
    UpIconButton(
        onClick = onClick
    )
}
