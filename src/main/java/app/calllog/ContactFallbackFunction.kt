/*
 * Applies the last contact lookup step for observeRefresh: when the national-number search comes
 * back empty, it searches again with the country code written directly before the national number.
 * For example, 1 and 5551234567 give "15551234567". A non-empty list passes through unchanged.
 */
package app.calllog

import app.contacts.PhonebookContact
import rx.Observable

internal class ContactFallbackFunction(
    private val presenter: CallLogDetailsLoader
) : (List<PhonebookContact>) -> Observable<List<PhonebookContact>> {
    override fun invoke(contactsForNumber: List<PhonebookContact>): Observable<List<PhonebookContact>> =
        if (contactsForNumber.isEmpty()) {
            presenter.contactListApi
                .findContacts(presenter.phoneNumber.countryCode.toString() + presenter.phoneNumber.nationalNumber.toString())
        } else {
            Observable.just(contactsForNumber)
        }
}
