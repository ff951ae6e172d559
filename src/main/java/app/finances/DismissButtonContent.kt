/*
 * Draws an up icon button that passes BackDestination to onDismiss when tapped.
 */
package app.finances

import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

@Composable
fun DismissButtonContent(onDismiss: (FinancesDestination) -> Unit) {
    UpIconButton(
        onClick = { onDismiss(FinancesDestination.BackDestination) }
    )
}
