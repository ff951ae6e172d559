/*
 * Draws an up-icon button that asks the caller to navigate to the send-app-logs destination.
 */
package app.about

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui2.UpIconButton

@Composable
fun SendLogsContent(onAction: (NavRoute) -> Unit) {
    UpIconButton(
        onClick = remember(onAction) {
            { onAction(AboutScreenDestinations.SendAppLogs) }
        }
    )
}
