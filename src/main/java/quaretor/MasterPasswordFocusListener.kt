/*
 * Focus handler for the master password field that works with MasterPasswordClearCoroutine through
 * the shared "masterPassword" map entry. Losing focus sets the entry true, and gaining focus
 * launches the coroutine, which consumes it.
 */
package quaretor

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MasterPasswordFocusListener(
    val scope: CoroutineScope,
    val passwordState: SnapshotStateMap<String, Boolean>,
    val bringIntoViewHelper: BringIntoViewRequester,
    val scrollState: ScrollState,
    val offset: Float,
) : Function1<FocusState, Unit> {
    override fun invoke(state: FocusState) {
        if (state.isFocused) {
            scope.launch(
                block = MasterPasswordClearCoroutine(
                    bringIntoViewHelper = bringIntoViewHelper,
                    passwordState = passwordState,
                    scrollState = scrollState,
                    offset = offset,
                ),
            )
        } else {
            // On first focus the entry is absent, so no extra scroll runs; after this blur, the
            // next focus scrolls by offset once.
            passwordState.put("masterPassword", true)
        }
    }
}
