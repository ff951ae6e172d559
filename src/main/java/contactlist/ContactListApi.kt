package contactlist

import android.net.Uri
import app.contacts.PhonebookContact
import rx.Observable

/**
 * The device's contacts for the calls screens: read once, kept, and observed as they change.
 */
interface ContactListApi {
    fun getPhotoUri(phoneNumber: String): Observable<Uri?>

    fun getContacts(phoneNumber: String): Observable<List<PhonebookContact>>

    fun fetchContacts(): Observable<List<PhonebookContact>>

    fun observeContacts(): Observable<List<PhonebookContact>>
}
