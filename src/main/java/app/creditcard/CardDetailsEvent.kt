/*
 * Events the card details screen emits: a back click, or leaving after a delete with a result
 * message.
 */
package app.creditcard

import app.network.viewmodel.NetworkStateCallback

sealed class CardDetailsEvent : NetworkStateCallback {
    object BackClicked : CardDetailsEvent()

    data class NavigateBackOnDeleteOnResult(val message: String) : CardDetailsEvent()
}
