/*
 * Sealed set of one-off navigation events that the address details screen hands to its caller's
 * navigate callback.
 */
package addressdetails

import app.network.viewmodel.NetworkStateCallback

sealed class AddressDetailsEvent: NetworkStateCallback{
    data class NavigateToEdit(val documentId: String) : AddressDetailsEvent()
    data class NavigateBackOnDeleteOnResult(val message: String) : AddressDetailsEvent()
    object NavigateBack: AddressDetailsEvent()
}
