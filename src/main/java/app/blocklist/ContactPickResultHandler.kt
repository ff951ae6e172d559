/*
 * Turns the result of a contact-pick activity into a block-number event. Results that are not
 * RESULT_OK, that lack the selected_contact_result extra, or whose contact cannot be read are
 * ignored and report nothing.
 */
package app.blocklist

import androidx.activity.result.ActivityResult
import app.blocknumber.calllog.BlockNumbersEvent
import app.util.getSerializableExtraCompat
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.block_number.contactlist.BlockedContact
import kotlin.jvm.functions.Function1

/**
 * onResult is called at most once per result, with either an error event or a success event.
 */
internal class ContactPickResultHandler(private val onResult: Function1<BlockNumbersEvent, Unit>) : Function1<ActivityResult, Unit> {
    override fun invoke(result: ActivityResult) {
        // -1 is Activity.RESULT_OK; a cancelled or other result code reports nothing.
        if (result.resultCode == -1) {
            val intent = result.data
            if (intent != null && intent.hasExtra("selected_contact_result")) {
                val resultIntent = result.data
                val contact = if (resultIntent != null) {
                    // A missing or unreadable extra leaves contact null, which ends handling
                    // without an event.
                    getSerializableExtraCompat(resultIntent, "selected_contact_result", BlockedContact::class.java)
                } else {
                    null
                }
                if (contact != null) {
                    // A failed contact reports ErrorEvent, whatever its count.
                    if (contact.failed) {
                        onResult.invoke(BlockNumbersEvent.ErrorEvent)
                    } else if (contact.count > 1) {
                        onResult.invoke(BlockNumbersEvent.BlockNumbersSuccessEvent(BlockedContact(contact.count)))
                    } else {
                        val label = contact.label
                        // The label is preferred when not null or empty, then the number, then an
                        // empty string; for example count 1, no label and number "555" gives the
                        // name "555".
                        val name = if (!label.isNullOrEmpty()) contact.label.toString() else (contact.number ?: "")
                        onResult.invoke(BlockNumbersEvent.BlockNumbersSuccessEvent(BlockedContact(contact.count, name)))
                    }
                }
            }
        }
    }
}
