package app.contacts2

/**
 * One row of a contact's info list on the call log details screen: the name, a phone number with
 * its type, an e-mail address, a postal address, or the save/edit contact button.
 */
sealed class ContactInfo {

    data class ContactName(val name: String) : ContactInfo()

    data class ContactPhoneNumber(val phoneNumber: String, val details: String) : ContactInfo()

    data class ContactEmail(val email: String) : ContactInfo()

    data class ContactAddress(val address: String) : ContactInfo()

    data class ContactActionButton(
        val number: String,
        val name: String?,
        val isSavedContact: Boolean,
    ) : ContactInfo()
}
