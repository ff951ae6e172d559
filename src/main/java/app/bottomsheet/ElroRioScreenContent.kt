/*
 * Renders the leading card by calling LeadingCardWithTitle directly, with every parameter
 * forwarded by name. It adds no layout of its own, unlike ActiveCardColumnContent, which wraps the
 * same call in a padded Column.
 */
package app.bottomsheet

import androidx.compose.runtime.Composable
import app.welviro.SetupState
import app.fenvozo.FenvoZoState
import app.calls.dashboard.ElroRioTab
import ralrivio.ui.RalriVioUIState

@Composable
fun ElroRioScreenContent(
    category: ElroRioTab,
    uiState: ElroRioUiState,
    viewModel: RalriVioUIState,
    insightsSource: FenvoZoState,
    protectionStatus: SetupState,
    onRetry: () -> Unit,
    onStatusChange: (SetupState) -> Unit,
    onCategoryClick: (DetectionState) -> Unit,
    onDismiss: () -> Unit
) {
    LeadingCardWithTitle(
        uiState = uiState,
        viewModel = viewModel,
        category = category,
        insightsSource = insightsSource,
        protectionStatus = protectionStatus,
        onRetry = onRetry,
        onDismiss = onDismiss,
        onStatusChange = onStatusChange,
        onCategoryClick = onCategoryClick
    )
}
