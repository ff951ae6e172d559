/*
 * Dismiss callback that sets the shared visible flag to false and then calls clearUiState on the
 * view model.
 */
package identities

import androidx.compose.runtime.MutableState
import evlavan.SocialMediaThreatsViewModel

class HideDialogAction(
        val account: SocialMediaThreatsViewModel,
        val visible: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        visible.value = false
        account.clearUiState()
    }
}
