/*
 * Draws a full-width, fixed-height header row for the bank account details screen from a
 * BankAccountDetailsUiState. The up button reports a NavigateBack action through onFormChange,
 * while the more button calls onBack directly.
 */
package app.bankaccount2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui2.Dimens
import app.ui2.MoreIconButton
import app.ui2.UpIconButton

class BankAccountDetailsContent(
    private val onFormChange: (BankAccountDetailsAction) -> Unit,
    private val changedFlags: Int,
    private val state: BankAccountDetailsUiState,
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth(1f)
                    .height(Dimens.Dp48),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            UpIconButton { onFormChange(BankAccountDetailsAction.NavigateBack) }
            // The "more" button is only shown when a breach is attached to this account.
            if (state.hasBreachGuid) {
                // Weight 1f takes all space left in the row, which pushes the more button to the
                // far end; with no breach guid, nothing follows the up button.
                Spacer(modifier = Modifier.weight(1f).fillMaxHeight(1f))
                MoreIconButton {
                    onBack()
                }
            }
        }
    }
}
