/*
 * Navigation events from the phone details screen, each also a NetworkStateCallback: plain back,
 * edit carrying the phone fields, and back after deletion carrying a message.
 */
package app.phonedetails

import app.network.viewmodel.NetworkStateCallback

sealed class PhoneDetailsNavEvent: NetworkStateCallback {
    object NavigateBack: PhoneDetailsNavEvent()
    data class NavigateToEdit(val documentId: String, val phoneNumber: String, val phoneCountryCode: String, val phoneName: String, val monitoringGuid: String?, val skippedValidation: Boolean?): PhoneDetailsNavEvent()
    data class NavigateBackOnDeleteOnResult(val message: String): PhoneDetailsNavEvent()
}
