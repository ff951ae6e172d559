/*
 * Lays out the bank-account form inside a column: a description text, the account-number field,
 * the routing-number field and the Save button. Every value shown is read from the uiState
 * snapshot. Every keystroke goes to AddBankAccountViewModel.handleEvent, so the view model decides
 * what the fields show. While isProgress is true both fields are disabled. The button's enabled
 * flag comes from saveButtonEnabled.
 */
package app.bankaccount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import com.att.mobilesecurity.R
import app.ui2.Dimens
import app.ui2.LabeledTextField
import app.ui2.StyledButton
import resources.AppUtils

/**
 * The ColumnScope receiver means this can only be called from inside a Column's content lambda.
 */
@Composable
fun ColumnScope.BankAccountDetailsContent(
    uiState: State<AddBankAccountScreenUiState>,
    addBankAccountViewModel: AddBankAccountViewModel,
    keyboardController: SoftwareKeyboardController?
) {
    Column(
        modifier = Modifier.h(Dimens.contentPadding),
        verticalArrangement = Arrangement.d,
        horizontalAlignment = Alignment.a_2.n
    ) {
        Text(
            text = AppUtils.getString2(R.string.bank_account_details_description),
            modifier = Modifier.testTag("AddBankAccountScreenBankAccountDetailsDescriptionText"),
            color = MaterialTheme.a().h(),
            style = MaterialTheme.b().d()
        )
        Spacer(modifier = Modifier.e(Dimens.fieldSpacing))

        // Edits go through ScreenValue.Failure, which is the branch that revalidates. The error
        // shown here and whether Save is enabled therefore follow each keystroke.
        LabeledTextField(
            value = uiState.value.bankAccountNumber,
            onValueChange = { addBankAccountViewModel.handleEvent(ScreenValue.Failure(it)) },
            label = AppUtils.getString2(R.string.hint_bank_account_number),
            isEnabled = !uiState.value.isProgress,
            error = uiState.value.bankAccountNumberError,
            testTag = "AddBankAccountScreenBankAccountNumberTextField",
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.d
            ),
        )

        Spacer(modifier = Modifier.e(Dimens.fieldSpacing))

        // Routing edits go through ScreenValue.Pending, which does no validation. This field gets
        // no error text and never affects whether Save is enabled.
        LabeledTextField(
            value = uiState.value.bankRoutingNumber,
            onValueChange = { addBankAccountViewModel.handleEvent(ScreenValue.Pending(it)) },
            label = AppUtils.getString2(R.string.hint_routing_number),
            isEnabled = !uiState.value.isProgress,
            testTag = "AddBankAccountScreenBankRoutingNumberTextField",
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.d
            ),
        )

        Spacer(modifier = Modifier.e(Dimens.buttonSpacing))

        // The keyboard controller call is skipped when the controller is null; saveBankAccount is
        // still called either way.
        StyledButton(
            onClick = {
                keyboardController?.b()
                addBankAccountViewModel.saveBankAccount()
            },
            modifier = Modifier
                .fillMaxWidth()
                .testTag("AddBankAccountScreenSaveButton"),
            enabled = uiState.value.saveButtonEnabled,
            isInProgress = uiState.value.isProgress
        ) {
            Text(text = AppUtils.getString2(R.string.save))
        }
    }

}
