package contacts

import android.net.Uri
import app.contacts.PhonebookContact

/**
 * The device's contacts as the contact list reads them: all contacts that have a number, the
 * contacts that hold a number, and the lookup link of the first contact that holds it.
 */
interface ContactsCoreApi {
    fun getAllContacts(): List<PhonebookContact>

    fun findByPhoneNumber(phoneNumber: String?): List<PhonebookContact>

    fun findLookupUri(phoneNumber: String?): Uri?
}
