/*
 * Renders the add-card form as a run of children inside the caller's column: a title, holder-name
 * and card-number fields, a row pairing the security code with an expiry field that opens a date
 * picker, and a save button. Each field reads its value and error text from formState and reports
 * edits only through onEvent, so the caller must feed the resulting state back in before the text
 * changes. While formState.isProgress is true, the text fields it controls are not focused, a tap
 * on the expiry field leaves the picker hidden, and the save button shows its loading look.
 */
package addcreditcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import app.resources.getString
import app.ui2.ClickableField
import app.ui2.Dimens
import app.ui2.LabeledTextField
import app.ui2.StyledButton
import com.att.mobilesecurity.R

/**
 * Form content for adding a credit/debit card.
 */
@Composable
fun ColumnScope.CreditCardFormContent(
    formState: AddCreditCardScreenUiState,
    onEvent: (CreditCardFieldInputEvents) -> Unit,
    onSaveClick: () -> Unit,
    isShowDatePicker: MutableState<Boolean>
) {
    // Title spans the full width with 24 dp start, top and end padding; the fields below repeat
    // this padding so their edges line up with it.
    Text(
        text = getString(R.string.add_credit_debit_card_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.Dp24, top = Dimens.Dp24, end = Dimens.Dp24)
            .testTag("AddCreditCardsScreenCardDescriptionText"),
        color = androidx.browser.browseractions.a_2.c(MaterialTheme),
        style = MaterialTheme.typography.bodyMedium
    )
    // Holder-name field: its value and error come straight from formState, and edits go to onEvent
    // through CardFieldChangeCallback rather than being stored here.
    LabeledTextField(
        modifier = Modifier.padding(start = Dimens.Dp24, top = Dimens.Dp24, end = Dimens.Dp24),
        value = formState.creditCardName,
        labelText = getString(R.string.credit_card_holder_name),
        errorText = formState.creditCardNameError,
        focused = formState.isProgress.not(),
        changeHandler = CardFieldChangeCallback(
            onEvent
        ),
        testTag = "AddCreditCardsScreenCreditCardName",
        labelSpacing = Dimens.LabelSpacing
    )

    // Card-number field opens a numeric keyboard; its edits reach onEvent through
    // CardFieldChangeCallbackAlt, a different wrapper from the one on the holder-name field.
    LabeledTextField(
        modifier = Modifier.padding(start = Dimens.Dp24, top = Dimens.Dp24, end = Dimens.Dp24),
        value = formState.creditCardNumber,
        labelText = getString(R.string.card_number_hint),
        errorText = formState.creditCardNumberError,
        focused = formState.isProgress.not(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        changeHandler = CardFieldChangeCallbackAlt(
            onEvent = onEvent
        ),
        testTag = "AddCreditCardsScreenCreditCardNumber"
    )

    // Security code and expiry share this row; each child takes weight 1f, so they split the width
    // equally, with 16 dp of padding on each side of the gap between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.Dp24, top = Dimens.Dp24, end = Dimens.Dp24),
        horizontalArrangement = Arrangement.h,
        verticalAlignment = Alignment.k
    ) {
        // Security-code field shows no error text, and each change is sent to onEvent wrapped as
        // CreditCardFieldInputEvents.ErrorInput.
        LabeledTextField(
            modifier = Modifier
                .weight(1f)
                .padding(end = Dimens.Dp16),
            value = formState.creditCardSecurityCode,
            labelText = getString(R.string.security_code_hint),
            focused = formState.isProgress.not(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            changeHandler = { value -> onEvent(CreditCardFieldInputEvents.ErrorInput(value)) },
            testTag = "AddCreditCardsScreenCreditCardSecurityCode"
        )

        // Expiry is wrapped in ClickableField so a tap opens the date picker: the click first sets
        // datePickerViewType on the state object, then writes the caller-owned isShowDatePicker
        // flag, which becomes false instead of true while isProgress holds.
        ClickableField(
            modifier = Modifier
                .weight(1f)
                .padding(start = Dimens.Dp16),
            onClick = {
                formState.datePickerViewType = DefaultHolder.DefaultImpl
                isShowDatePicker.value = formState.isProgress.not()
            },
            content = {
                LabeledTextField(
                    value = formState.creditCardExpiryDate,
                    labelText = getString(R.string.date_of_expiry),
                    errorText = formState.creditCardExpiryDateError,
                    changeHandler = { value -> onEvent(CreditCardFieldInputEvents.TextInput(value)) },
                    testTag = "AddCreditCardsScreenCreditCardExpirationDate"
                )
            }
        )
    }
    // Save hands the press straight to onSaveClick; whether it can be pressed comes from
    // saveButtonEnabled, computed outside this function, and isProgress switches it to its loading
    // look.
    StyledButton(
        onClick = onSaveClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.Dp24, top = Dimens.Dp12, end = Dimens.Dp24, bottom = Dimens.Dp24)
            .testTag("AddCreditCardsScreenSaveButton"),
        buttonEnabled = formState.saveButtonEnabled,
        content = mivaLorButtonContent,
        isLoading = formState.isProgress
    )

}
