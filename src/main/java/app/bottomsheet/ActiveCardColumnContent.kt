/*
 * Draws the leading card and its title inside a Column that is padded and aligned to the top and
 * start. The constructor captures the card's state, status values and callbacks. Invoking the
 * object from a composable passes each of them unchanged, by name, to LeadingCardWithTitle.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.calls.dashboard.ElroRioTab
import app.welviro.SetupState
import app.fenvozo.FenvoZoState
import app.ui2.Dimens
import ralrivio.ui.RalriVioUIState

/**
 * Every field is private and read-only and is read only when the object is invoked, so showing
 * different state needs a new instance.
 */
class ActiveCardColumnContent(
    private val category: ElroRioTab,
    private val uiState: ElroRioUiState,
    private val viewModel: RalriVioUIState,
    private val insightsSource: FenvoZoState,
    private val protectionStatus: SetupState,
    private val onRetry: () -> Unit,
    private val onStatusChange: (SetupState) -> Unit,
    private val onCategoryClick: (DetectionState) -> Unit,
    private val onDismiss: () -> Unit
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The padding is applied to the Column itself, so the card is inset from its container by
        // these horizontal and vertical amounts.
        val contentModifier = Modifier.padding(
            horizontal = Dimens.Dp23Alt,
            vertical = Dimens.Dp24
        )

        Column(
            modifier = contentModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Same arguments as ElroRioScreenContent passes; keep the two in step when
            // parameters change.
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
    }
}
