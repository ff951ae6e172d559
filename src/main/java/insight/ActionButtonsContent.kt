/*
 * Composable wrapper that passes the UI state and both click callbacks unchanged to internetCard.
 */
package insight

import androidx.compose.runtime.Composable

@Composable
fun ActionButtonsContent(
    uiState: InsightUiState,
    onStayProtectedClick: () -> Unit,
    onProtectAlertsClick: () -> Unit
) {
    internetCard(uiState, onStayProtectedClick, onProtectAlertsClick)
}
