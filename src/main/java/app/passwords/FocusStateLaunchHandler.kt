/*
 * Sends a reveal request when focus arrives. Gaining focus launches RevealRequestBlock with the
 * requester in the given scope. Losing focus launches nothing.
 */
package app.passwords

import androidx.compose.ui.focus.FocusState
import coroutinekit.Launchers
import kotlinx.coroutines.CoroutineScope
import scrolling.IntoViewRequester

class FocusStateLaunchHandler(
    val coroutineScope: CoroutineScope,
    val eventHandler: IntoViewRequester
) : Function1<FocusState, Unit> {

    override operator fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            Launchers.launchDefault(coroutineScope, null, null, RevealRequestBlock(eventHandler, null), 3)
        }
    }
}
