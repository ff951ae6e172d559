/*
 * Requests to save a new contact by phone number or to edit one by URI.
 */
package app.calldetails

import android.net.Uri

internal sealed interface CallDetailsEvent2 {
  data class SaveContact(val phoneNumber: String) : CallDetailsEvent2
  data class EditContact(val contactUri: Uri) : CallDetailsEvent2
}
