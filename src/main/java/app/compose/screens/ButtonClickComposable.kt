/*
 * Shows an up icon button whose click forwards to the given navigation callback.
 */
package app.compose.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui2.UpIconButton

@Composable
fun ButtonClickComposable(
    onAction: (NavigationEvent) -> Unit,
) {
    // remember keyed on onAction keeps the same click object across recompositions until the
    // callback changes.
    UpIconButton(onClick = remember(onAction) { NavigateEventAction(onAction) })
}
