/*
 * Navigation events sent from the view model; one carries a keyed result message.
 */
package app.addphone

import app.network.viewmodel.NetworkStateCallback

sealed class AddPhoneEvent : NetworkStateCallback {

    object NavigateBack : AddPhoneEvent()
    data class NavigateBackOnResult(
        val messageKey: String,
        val message: String,
    ) : AddPhoneEvent()
}
