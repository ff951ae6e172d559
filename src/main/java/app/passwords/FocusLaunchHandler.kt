/*
 * Launches FocusRevealCoroutine in the given scope each time focus is gained; losing focus does
 * nothing, and repeated gains start separate coroutines.
 */
package app.passwords

import androidx.compose.ui.focus.FocusState
import app.form.FormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FocusLaunchHandler(
    val context: CoroutineScope,
    val ref: FormState,
) : (FocusState) -> Unit {
  override fun invoke(state: FocusState) {
    if (state.isFocused) {
      context.launch { FocusRevealCoroutine(ref).run() }
    }
  }
}
