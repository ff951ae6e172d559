/*
 * Draws the top bar's up icon; its click handler is rebuilt only when navigate changes.
 */
package app.alert3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui2.UpIconButton

@Composable
internal fun ActionButtonContent(navigate: (InsuranceEvent) -> Unit) {
    UpIconButton(onClick = remember(navigate) { app.alert3.CancelClickAction() })
}
