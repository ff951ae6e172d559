/*
 * Shows an up icon button that reports ScreenEvent.NavigateBack through the onDismiss callback
 * when tapped.
 */
package evlavan

import androidx.compose.runtime.Composable
import evlavan.ScreenEvent
import app.ui2.UpIconButton

@Composable
fun ButtonBarContent(onDismiss: (ScreenEvent) -> Unit) {
    UpIconButton(
        onClick = { onDismiss(ScreenEvent.NavigateBack) }
    )
}
