/*
 * Item-click action that opens the calls log screen for a blocked entry's first number, passing
 * the fixed "BLOCKED_ID" string.
 */
package app.blocklist

import androidx.activity.ComponentActivity
import blocklist.BlockListItem
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.calls_log.CallsLogActivity

class OpenCallsLogLambda(@JvmField val activity: ComponentActivity) : (BlockListItem) -> Unit {
    override fun invoke(blockItem: BlockListItem) {
        // An entry with no numbers does nothing: firstOrNull yields null and the let block is
        // skipped.
        blockItem.numbers.firstOrNull()?.let { phoneNumber ->
            val intent = CallsLogActivity.buildIntent(
                activity,
                phoneNumber,
                "BLOCKED_ID"
            )
            activity.startActivity(intent)
        }
    }
}
