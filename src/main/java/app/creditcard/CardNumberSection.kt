/*
 * Shows the card number as a secret row between two spacers: the masked number while
 * hideCreditCardNumber is set, and the full number otherwise.
 */
package app.creditcard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.att.mobilesecurity.R
import app.resources.AppUtils
import app.ui2.Dimens
import app.ui2.SecretFieldRow

@Composable
internal fun ColumnScope.CardNumberSection(
    state: CreditCardDetailsUiState,
    toggleCreditCardVisibility: () -> Unit,
) {
    Spacer(modifier = Modifier.height(Dimens.fieldSpacing))
    // Unlike the holder section's compact rows, this row enables its actions group and is never
    // flagged as an error.
    SecretFieldRow(
        tag = "CreditCardDetailsScreenCardNumber",
        title = AppUtils.getString2(R.string.card_number),
        text = if (state.hideCreditCardNumber) state.maskedCreditCardNumber else state.creditCardNumber,
        isError = false,
        isActionsGroupEnabled = true,
        isHidden = state.hideCreditCardNumber,
        onToggleHidden = toggleCreditCardVisibility
    )

    Spacer(modifier = Modifier.height(Dimens.fieldSpacing))
}
