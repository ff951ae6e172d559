/*
 * Click action for the send-to-voicemail button: it passes the checkbox's value to the change
 * callback, then runs the voicemail callback.
 */
package ralrivio.ui

import androidx.compose.runtime.MutableState

internal class SendToVoicemailAction(
    private val checkedState: MutableState<Boolean>,
    private val onSendToVoicemail: () -> Unit,
    private val onCheckedChange: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Read at click time, so the value reflects the latest tick before the press.
        val currentState = checkedState.value
        onCheckedChange(currentState)
        onSendToVoicemail()
    }
}
