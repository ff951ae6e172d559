/*
 * Tells whether a phone number matches any entry in the device contacts. It queries the
 * ContactsContract phone lookup, filtered by the number, and answers true when at least one row
 * comes back.
 */
package contacts

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import app.cache3.SafeExecutor

class PhoneContactLookup(
    private val context: Context,
) : SafeExecutor<String, Boolean>() {

    override fun compute(input: String): Boolean {
        // The number is URI-encoded so that characters such as '+' or '#' stay inside a single
        // path segment of the filter URI.
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(input)
        )

        val projection = arrayOf(
            ContactsContract.PhoneLookup._ID,
            ContactsContract.PhoneLookup.NUMBER,
            ContactsContract.PhoneLookup.DISPLAY_NAME,
        )

        val cursor = context.contentResolver.query(
            uri,
            projection,
            null,
            null,
            null
        )

        // use closes the cursor; moveToFirst is true only when there is at least one row, and a
        // null cursor yields false.
        return cursor?.use {
            it.moveToFirst()
        } ?: false
    }
}
