/*
 * Captures the leading card's state, status and callbacks at construction. When invoked inside
 * composition, it forwards all of them by name to LeadingCardContainer.
 */
package app.bottomsheet

import androidx.compose.runtime.Composable
import app.calls.dashboard.ElroRioTab
import app.welviro.SetupState
import app.fenvozo.FenvoZoState
import ralrivio.ui.RalriVioUIState

class ElroRioScreenWrapper(
    private val uiState: ElroRioUiState,
    private val viewModel: RalriVioUIState,
    private val category: ElroRioTab,
    private val insightsSource: FenvoZoState,
    private val protectionStatus: SetupState,
    private val onRetry: () -> Unit,
    private val onStatusChange: (SetupState) -> Unit,
    private val onCategoryClick: (DetectionState) -> Unit,
    private val onDismiss: () -> Unit
) {
    /**
     * Takes no parameters, since everything comes from the private constructor fields, so showing
     * different state means building a new wrapper.
     */
    @Composable
    operator fun invoke() {
        // Goes through LeadingCardContainer, whereas ElroRioScreenContent calls
        // LeadingCardWithTitle directly.
        LeadingCardContainer(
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
}
