/*
 * Composable function object that renders identityMoreInsights with the stored UI state and passes
 * along its primary and secondary action callbacks.
 */
package insight

import androidx.compose.runtime.Composable

internal class InsightCardUpdater(
    private val insightUiStateProvider: InsightUiState,
    private val primaryActionProvider: () -> Unit,
    private val secondaryActionProvider: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        identityMoreInsights(
            uiState = insightUiStateProvider,
            primaryAction = primaryActionProvider,
            secondaryAction = secondaryActionProvider,
        )
    }
}
