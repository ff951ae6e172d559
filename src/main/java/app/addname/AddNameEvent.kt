/*
 * Events the add-name screen forwards to navigation: a plain back, or a back carrying a keyed
 * result message.
 */
package app.addname

import app.network.viewmodel.NetworkStateCallback

sealed class AddNameEvent : NetworkStateCallback {
    object NavigateBack : AddNameEvent()

    data class NavigateBackOnResult(
        val messageKey: String, val message: String,
    ) : AddNameEvent()
}
