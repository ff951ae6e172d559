/*
 * Text-change handler for the edit-account screen that writes into profileState. A DeepLink event
 * carries the email and a Route event the nickname; any other event leaves the state untouched.
 * Both branches read then assign, with no compare-and-set.
 */
package app.navigation

import accountdetails.AccountProfileViewModel
import accountdetails.EditAccountDetailScreenUiState
import accountdetails.InputTextChangedEvent
import validation.EmailValidator2

// Reference to AccountProfileViewModel::onTextChangedEvent
class TextChangedEventRef(val receiver: AccountProfileViewModel) : (InputTextChangedEvent) -> Unit {
    override fun invoke(event: InputTextChangedEvent) {
        val mutableUiState = receiver.profileState
        if (event is InputTextChangedEvent.DeepLink) {
            val currentState = mutableUiState.value as EditAccountDetailScreenUiState
            val email = event.value
            // An empty email counts as valid, so clearing the field keeps Save enabled; "" enables
            // Save without calling EmailValidator2.
            val isEmailValid = if (email.length == 0) true else EmailValidator2.isValid(email)
            mutableUiState.value = currentState.copy(email = email, saveButtonEnabled = isEmailValid)
        } else {
            if (event is InputTextChangedEvent.Route) {
                val currentState = mutableUiState.value as EditAccountDetailScreenUiState
                val nickName = event.value
                // Nickname changes leave saveButtonEnabled alone, so Save keeps whatever the last
                // email change set.
                mutableUiState.value = currentState.copy(nickName = nickName)
            }
        }
    }
}
