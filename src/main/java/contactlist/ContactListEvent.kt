package contactlist

import app.network.viewmodel.NetworkStateCallback

import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist.BlockedContact

/**
 * Represents the events of the contact list.
 */
sealed class ContactListEvent : NetworkStateCallback {
    /**
     * Represents an event where a failure message is shown.
     */
    data object ShowFailureMessage : ContactListEvent()

    /**
     * Represents an event where a contact was successfully blocked.
     */
    data class ShowSuccessMessage(val blockedContact: BlockedContact) :
        ContactListEvent()

    /**
     * Represents an event where a phone number is invalid.
     */
    data object ShowInvalidPhoneNumberMessage : ContactListEvent()

    /**
     * This represents an event where the screen should navigate back. It carries no data, so one
     * object serves every emission.
     */
    data object NavigateBack : ContactListEvent()
}
