/*
 * Calls whichever function onClickState holds at the moment of each invocation.
 */
package app.masterkey.changepassword

import androidx.compose.runtime.State

class StateFunctionInvoker(private val onClickState: State<() -> Unit>) : () -> Unit {
    override fun invoke() {
        onClickState.value()
    }
}
