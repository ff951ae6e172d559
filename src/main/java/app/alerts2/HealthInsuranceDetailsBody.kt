/*
 * Draws the full-width top row of the insurance details screen. Its up button sends NavigateBack
 * through onEvent, while the more button appears only when the state has a breach guid and calls
 * onBack directly.
 */
package app.alerts2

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

@Composable
fun HealthInsuranceDetailsBody(
    onEvent: (InsuranceDetailsNavEvent) -> Unit,
    uiState: HealthInsuranceDetailsUiState,
    onBack: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(1f).height(Dimens.Dp48)
    ) {
        UpIconButton(
            onClick = {
                onEvent(
                    InsuranceDetailsNavEvent.NavigateBack
                )
            }
        )

        if (uiState.hasBreachGuid()) {
            // Weight 1 gives this spacer all leftover width, so the more button is pushed to the
            // row's far end.
            Spacer(
                modifier = Modifier.weight(1f).fillMaxHeight(1f)
            )
            MoreIconButton(onClick = onBack)
        }
    }
}
