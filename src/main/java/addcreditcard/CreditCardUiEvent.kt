/*
 * Defines one-off navigation events for the card screen, one of which carries a keyed result
 * message.
 */
package addcreditcard

import app.network.viewmodel.NetworkStateCallback

sealed class CreditCardUiEvent : NetworkStateCallback {
    object NavigateBack : CreditCardUiEvent()
    data class NavigateBackOnResult(val messageKey: String, val message: String) :
        CreditCardUiEvent()
}
