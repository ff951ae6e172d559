/*
 * Possible outcomes the add-address screen passes to its caller: return with a message, or
 * dismiss.
 */
package app.addaddress

import app.network.viewmodel.NetworkStateCallback

sealed class AddAddressNavigation : NetworkStateCallback {
    data class NavigateBackOnResult(val messageKey: String, val message: String) : AddAddressNavigation()
    object Dismiss : AddAddressNavigation()
}
