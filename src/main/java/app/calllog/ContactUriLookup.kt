/*
 * Resolves a contact Uri for a phone number. A non-null input Uri is emitted unchanged. Otherwise
 * the contact list is looked up by national number and, when that yields null, by country code
 * followed by national number.
 */
package app.calllog

import android.net.Uri
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber
import rx.Observable

private class ContactUriLookup(
    val parent: ObserveCallDetailsUseCase,
    val number: HiyaPhoneNumber,
) : (Uri?) -> Observable<Uri> {
    override fun invoke(uriOrNull: Uri?): Observable<Uri> =
        when (uriOrNull ) {
            null -> with(parent) {
                val number = this@ContactUriLookup.number
                contactListApi.lookup(number.nationalNumber.toString())
                    .switchMap { uri: Uri? ->
                        // Fall back to the number with its country code
                        if (uri == null) {
                            // For example, country code 1 and national number 5551234567 give the
                            // query string 15551234567, with no plus sign or separator.
                            contactListApi.lookup("${number.countryCode}${number.nationalNumber}")
                        } else {
                            rx.internal.util.ScalarSynchronousObservable.create(uri)
                        }
                    }
            }

            else -> rx.internal.util.ScalarSynchronousObservable.create(uriOrNull)
        }
}
