/*
 * Lays out the account and routing number rows inside a column, with 24 dp spacers around them.
 * For each number, its hide flag picks the masked or the raw string and is also passed as
 * isObscure. Tapping a row calls the matching copy callback.
 */
package app.bankaccount2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui2.Dimens
import app.ui2.SecretFieldRow
import com.att.mobilesecurity.R

class BankAccountFieldsContent(
    private val changedFlags: Int,
    private val state: BankAccountDetailsUiState,
    private val onCopyAccountNumber: () -> Unit,
    private val onCopyRoutingNumber: () -> Unit,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Spacer(modifier = Modifier.height(Dimens.Dp24))
        SecretFieldRow(
            testId = "BankAccountDetailsScreenBankAccountNumber",
            label = stringResource(R.string.account_number),
            value =
                if (state.hideBankAccountNumber) {
                    state.maskedBankAccountNumber
                } else {
                    state.bankAccountNumber
                },
            onClick = onCopyAccountNumber,
            isObscure = state.hideBankAccountNumber,
            highlight = true,
        )
        // The routing row and its leading spacer appear only when a raw routing number exists; an
        // empty one leaves just one spacer above and one below the account row.
        if (state.bankRoutingNumber.isNotEmpty()) {
            Spacer(modifier = Modifier.height(Dimens.Dp24))
            SecretFieldRow(
                testId = "BankAccountDetailsScreenBankRoutingNumber",
                label = stringResource(R.string.routing_number),
                value =
                    if (state.hideBankRoutingNumber) {
                        state.maskedBankRoutingNumber
                    } else {
                        state.bankRoutingNumber
                    },
                onClick = onCopyRoutingNumber,
                isObscure = state.hideBankRoutingNumber,
                highlight = true,
            )
        }
        Spacer(modifier = Modifier.height(Dimens.Dp24))
    }
}
