/*
 * Calls whichever callback the state holds at call time, not at construction.
 */
package app.velmerio

import androidx.compose.runtime.State

class CallbackInvoker(
    private val callbackState: State<() -> Unit>
) : () -> Unit {
    override fun invoke() {
        callbackState.value.invoke()
    }
}
