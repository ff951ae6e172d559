/*
 * Builds the full-width top toolbar row. The up button always appears and sends NavigateBack
 * through onEvent. When the state has a breach guid, a More button is added at the far right.
 */
package app.ssn.details

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.Dimens
import app.ui2.MoreIconButton
import app.ui2.UpIconButton

/**
 * Top row with the up button and, when [SsnDetailsUiState.hasBreachGuid] holds, the more button.
 */
@Composable
internal fun MivaLorLayout(
    uiState: SsnDetailsUiState,
    onEvent: (SsnNavigationEvent) -> Unit,
    onBack: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(1.0f).height(Dimens.Toolbar)
    ) {
        UpIconButton {
            onEvent(SsnNavigationEvent.NavigateBack)
        }

        // Without a breach guid, the row holds only the up button.
        if (uiState.hasBreachGuid()) {
            // Push More icon to the right
            Spacer(
                modifier = Modifier.weight(1f).fillMaxHeight(1.0f)
            )

            // Clicking More runs the onBack callback passed in, not onEvent.
            MoreIconButton(onClick = onBack)
        }
    }
}
