/*
 * Closed set of entries that ContactActionsRepositoryImpl builds: a name, a phone number with
 * details, an address, an email and a final action button.
 */
package app.config8

sealed class ContactAction {
    data class ContactName(val contactName: String) : ContactAction()
    data class ContactPhoneNumber(val phoneNumber: String, val details: String) : ContactAction()
    data class ContactAddress(val contactAddress: String) : ContactAction()
    data class ContactEmail(val contactEmail: String) : ContactAction()
    data class ContactActionButton(val isSavedContact: Boolean, val phoneNumber: String, val email: String) : ContactAction()
}
