/*
 * Adds three actions to the callback in a fixed order: allow, send to voicemail, then block. Each
 * action has its string, icon, analytics label and matching lambda.
 */
package ralrivio.ui

import app.ui2.ActionCallback
import com.att.mobilesecurity.R

class ActionSheetContent(
    private val onAllow: () -> Unit,
    private val onVoicemail: () -> Unit,
    private val onBlock: () -> Unit
) : (ActionCallback) -> Unit {
    override fun invoke(actionCallback: ActionCallback) {
        // The positional arguments follow the same order as the named calls below: resId, iconId,
        // analyticsLabel, onClick.
        actionCallback.perform(
            R.string.calls_routing_allow,
            R.drawable.ic_checkmark_full,
            "Allow",
            onAllow
        )
        actionCallback.perform(
            resId = R.string.calls_routing_voicemail,
            iconId = R.drawable.active_armor_call_roating_bottom_sheet_voicemail_icon,
            analyticsLabel = "SendToVoicemail",
            onClick = onVoicemail
        )
        actionCallback.perform(
            resId = R.string.calls_routing_block,
            iconId = R.drawable.ic_blocked,
            analyticsLabel = "Block",
            onClick = onBlock
        )
    }
}
