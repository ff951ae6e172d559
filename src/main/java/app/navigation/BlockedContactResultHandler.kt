/*
 * Converts a ContactListEvent into the way the held activity finishes. Success, failure and
 * invalid-number events pack a BlockedContact into a result Intent under one extra key and return
 * it with RESULT_OK. A back event finishes the activity without setting any result.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist.BlockedContact
import contactlist.ContactListEvent

class BlockedContactResultHandler(private val activity: ComponentActivity) {

    fun handleResult(result: ContactListEvent) {
        when (result) {
            is ContactListEvent.ShowSuccessMessage -> {
                navigateToCallSmsScreen(result.blockedContact)
            }
            // The failure and invalid-number cases send a default BlockedContact with only the
            // matching message flag set.
            ContactListEvent.ShowFailureMessage -> {
                navigateToCallSmsScreen(BlockedContact(isGenericErrorMessageShown = true))
            }
            ContactListEvent.ShowInvalidPhoneNumberMessage -> {
                navigateToCallSmsScreen(BlockedContact(isInvalidPhoneNumberMessageShown = true))
            }
            ContactListEvent.NavigateBack -> {
                activity.finish()
            }
        }
    }

    private fun navigateToCallSmsScreen(blockedContact: BlockedContact) {
        val resultIntent = Intent().apply {
            putExtra("selected_contact_result", blockedContact)
        }
        // The result has to be set before finish so that the calling screen receives it.
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }
}
