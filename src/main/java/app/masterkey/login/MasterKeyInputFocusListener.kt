/*
 * A focus listener for the master-key field. When the field gains focus, it starts a coroutine
 * that waits 400 ms and then asks the form state to bring the field into view. Losing focus does
 * nothing.
 */
package app.masterkey.login

import androidx.compose.ui.focus.FocusState
import app.form.FormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MasterKeyInputFocusListener(
    private val scope: CoroutineScope,
    private val requester: FormState
) : (FocusState) -> Unit {

    override fun invoke(focus: FocusState) {
        if (focus.isFocused) {
            scope.launch {
                delay(400)
                requester.bringIntoView(null)
            }
        }
    }
}
