package app.ssn.details

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.v0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.Dimens
import app.ui2.MoreIconButton
import app.ui2.UpIconButton

/**
 * Top row with the up button and, when [SsnDetailsUiState.hasBreachGuid] holds, the more button.
 */
@Composable
fun MivaLorLayout(
    state: SsnDetailsUiState,
    onEvent: (SsnNavigationEvent) -> Unit,
    onBack: () -> Unit) {
    Row(
        modifier = v0_2.e(
            v0_2.d(Modifier, 1.0f),
            Dimens.Toolbar)
    ) {
        // The up button only emits NavigateBack, and the caller decides how to navigate.
        UpIconButton {
            onEvent(SsnNavigationEvent.NavigateBack)
        }

        // Without a breach guid the row holds only the up button, with no spacer and no more
        // button.
        if (state.hasBreachGuid()) {
            // Push More icon to the right
            Spacer(
                modifier = v0_2.c(Modifier.weight(1f), 1.0f)
            )

            MoreIconButton(onClick = onBack)
        }
    }
}
