/*
 * Shows the up button, and remember keeps one invoker for each onAction so a tap sends the
 * navigate-back event.
 */
package melvario

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui2.UpIconButton

@Composable
internal fun ThreatHeaderActions(onAction: (MelvaRioEvent) -> Unit) {
        UpIconButton(onClick = remember(onAction) { ScreenActionInvoker(onAction) })

}
