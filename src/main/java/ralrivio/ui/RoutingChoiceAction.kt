/*
 * Applies the routing option of the owning entry when invoked. The allow, block and voicemail
 * options do nothing when that state is already selected or when ensureSetupComplete returns
 * false. Otherwise, allow updates every category at once, while block and voicemail either update
 * every category or open a confirmation dialog, depending on a stored flag.
 */
package ralrivio.ui

import androidx.compose.runtime.MutableState
import app.calls.dashboard.CallPreferenceState
import app.calls.dashboard.ElroRioDashboardPresenter
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaStatus

class RoutingChoiceAction(
    private val owner: SpamRoutingEntry,
    private val selectedOption: CallPreferenceState,
    private val state: ElroRioDashboardPresenter,
    private val showBlockDialog: MutableState<Boolean>,
    private val showVoicemailDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The selected state is compared before ensureSetupComplete, so choosing the option that
        // is already active never calls it.
        when (owner.option) {
            VoicemailPolicyMode.ALLOW_ALL -> {
                if (selectedOption != CallPreferenceState.ALLOW) {
                    if (ensureSetupComplete(state)) {
                        state.updateAllCategories(HiyaStatus.ALLOW)
                    }
                }
            }

            VoicemailPolicyMode.BLOCK_ALL -> {
                if (selectedOption != CallPreferenceState.BLOCKED) {
                    if (ensureSetupComplete(state)) {
                        // The flag defaults to false, so a confirmation dialog opens until
                        // something stores true. Once it is true, every category is set to BLOCK
                        // with no dialog.
                        if (state.settings.sharedPreferences.getBoolean("is_need_to_show_block_calls_confirm_dialog", false)) {
                            state.updateAllCategories(HiyaStatus.BLOCK)
                        } else {
                            showBlockDialog.value = true
                        }
                    }
                }
            }

            VoicemailPolicyMode.VOICEMAIL_ALL -> {
                if (selectedOption != CallPreferenceState.VOICEMAIL) {
                    if (ensureSetupComplete(state)) {
                        // This works the same way as the block branch: a true flag applies
                        // VOICEMAIL to every category directly, while an absent or false flag
                        // opens the voicemail dialog.
                        if (state.settings.sharedPreferences.getBoolean("is_need_to_show_send_to_voicemail_dialog", false)) {
                            state.updateAllCategories(HiyaStatus.VOICEMAIL)
                        } else {
                            showVoicemailDialog.value = true
                        }
                    }
                }
            }

            // Custom has no already-selected check and only copies uiState with a CUSTOM status;
            // no category status is changed here.
            VoicemailPolicyMode.CUSTOM -> {
                if (ensureSetupComplete(state)) {
                    state.uiState.value = state.uiState.value.copy(spamRoutingStatus = CallPreferenceState.CUSTOM)
                }
            }
        }
    }
}
