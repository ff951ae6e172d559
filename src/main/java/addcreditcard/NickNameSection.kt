/*
 * Shows the nickname header row and text field, and feeds edits back as FieldInput.TextInput
 * through onTextChangeEvent.
 */
package addcreditcard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.att.mobilesecurity.R

import app.ui2.ComposeTextFields
import app.ui2.Dimens
import app.ui2.IconTextRow

/**
 * Declared on ColumnScope, so it can only be called from a column-scoped content lambda.
 */
@Composable
internal fun ColumnScope.NickNameSection(
    uiState: AddCreditCardScreenUiState,
    onTextChangeEvent: (FieldInput) -> Unit,
) {
    IconTextRow(
        testTag = "AddCreditCardsScreenDescriptionText",
        iconResId = R.drawable.ic_credit_card,
        text = stringResource(R.string.add_credit_debit_card_nick_name_title)
    )
    // The field shows uiState.creditCardNickName and is disabled while isProgress is true.
    ComposeTextFields(
        modifier = Modifier
            .padding(start = Dimens.FieldPadding, end = Dimens.FieldPadding, bottom = Dimens.FieldPadding),
        value = uiState.creditCardNickName,
        label = stringResource(R.string.credit_card_nick_name),
        isEnable = !uiState.isProgress,
        onValueChange = remember(onTextChangeEvent) {
            // remember, keyed on onTextChangeEvent, keeps one NickNameChangeCallback across
            // recompositions and creates a new one only when the lambda changes.
            NickNameChangeCallback(onTextChangeEvent)},
        testTag = "AddCreditCardsScreenCreditCardNickNameTextField"

    )
}
