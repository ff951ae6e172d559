/*
 * Draws a full-width top bar holding an up button that sends NavigateBack through onNavigate. Only
 * when the state has a breach does it add a more button that calls onCancelDeletePhoneDialog.
 */
package app.phonedetails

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
private fun PhoneDetailsDeleteContent(
    state: PhoneDetailsUiState,
    onCancelDeletePhoneDialog: () -> Unit,
    onNavigate: (CardItemClickHandler) -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth().height(Dimens.Dp48)) {
        UpIconButton(
            navigateBack = { onNavigate(NavigateBack) }
        )
        if (state.hasBreach()) {
            // The weighted spacer fills the leftover width, pushing the more button to the row's
            // end.
            Spacer(Modifier.weight(1f).fillMaxHeight())

            MoreIconButton(onClick = { onCancelDeletePhoneDialog() })
        }
    }
}
