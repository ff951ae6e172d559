/*
 * A function-typed class that, when invoked with a call log item, opens the call log screen for
 * that item. It is stateless apart from the captured context.
 */
package elrorio.ui

import android.content.Context

import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.calls_log.CallsLogActivity

import calllog.CallLogModels.CallLogUiItem

/**
 * Opens CallsLogActivity for the clicked call log entry.
 */
class CallLogItemClick(
    private val context: Context
) : (CallLogUiItem) -> Unit {
    override fun invoke(item: CallLogUiItem) {
        // The intent carries the item's phone number and id, and is started on the context given
        // at construction.
        context.startActivity(
            CallsLogActivity.CallsLogIntents.buildIntent(
                context,
                item.phoneNumber,
                item.id,
            )
        )
    }
}
