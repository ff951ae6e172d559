package identities

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import evlavan.SocialMediaThreatsViewModel

/**
 * Starts SDK activation: flips the UI flag and persists "TelteNoSdkActivating" so the state
 * survives the screen.
 */
class SdkActivateAction(
    private val viewModel: SocialMediaThreatsViewModel,
    private val activatingState: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        activatingState.value = true
        val edit: SharedPreferences.Editor = viewModel.preferences.edit()
        // apply() writes asynchronously. The in-memory preferences see the value immediately.
        edit.putBoolean("TelteNoSdkActivating", true)
        edit.apply()
    }
}
