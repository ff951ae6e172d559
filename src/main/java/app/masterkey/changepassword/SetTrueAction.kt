/*
 * Callable object that sets the held Boolean state to true on every call.
 */
package app.masterkey.changepassword

import androidx.compose.runtime.MutableState

class SetTrueAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
