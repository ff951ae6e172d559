/*
 * Composable that passes the breach items, expansion flag and toggle callback directly to
 * breachAlertHistory.
 */
package insight

import androidx.compose.runtime.Composable
import app.breach4.BreachItem

@Composable
fun RenriTiaContent(
    items: List<BreachItem>,
    isExpanded: Boolean,
    onToggle: (Boolean) -> Unit
) {
    breachAlertHistory(items, isExpanded, onToggle)
}
