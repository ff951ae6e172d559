/*
 * Adapts a String callback so that each call runs it in a new coroutine on the given scope.
 */
package app.masterkey.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InputLaunchAdapter(
    private val onInput: (String) -> Unit,
    private val scope: CoroutineScope
) : (String) -> Unit {
    override fun invoke(s: String) {
        // invoke returns right away, and the callback runs later on the scope's context.
        scope.launch {
            onInput.invoke(s)
        }
    }
}
