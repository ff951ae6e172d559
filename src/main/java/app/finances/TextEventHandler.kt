/*
 * Routes each add-card field input into a single form field, chosen by its FieldInput subtype.
 * Inputs of any other subtype change nothing. Three subtypes also run a validator, and each
 * validator runs only after the new text is stored, so it checks the value just typed.
 */
package app.finances

import app.addcreditcard.CreditCardViewModel
import addcreditcard.FieldInput

class TextEventHandler(
    private val viewModel: CreditCardViewModel
) : (FieldInput) -> Unit {
        override fun invoke(textEvent: FieldInput) {
        val formState = viewModel.formState
        // DateInput and ErrorInput store their text in creditCardNickName and
        // creditCardSecurityCode without running any validation.
        if (textEvent is FieldInput.DateInput) {
            formState.value = formState.value.copy(creditCardNickName = textEvent.text)
        } else if (textEvent is FieldInput.DigitsInput) {
            formState.value = formState.value.copy(creditCardName = textEvent.text)
            // Called after the write, so validateCardHolderName sees the updated creditCardName.
            viewModel.validateCardHolderName()
        } else if (textEvent is FieldInput.MaskedInput) {
            formState.value = formState.value.copy(creditCardNumber = textEvent.text)
            viewModel.validateCardNumber()
        } else if (textEvent is FieldInput.ErrorInput) {
            formState.value = formState.value.copy(creditCardSecurityCode = textEvent.text)
        } else if (textEvent is FieldInput.TextInput) {
            formState.value = formState.value.copy(creditCardExpiryDate = textEvent.text)
            viewModel.validateExpiryDate()
        }
    }
}
