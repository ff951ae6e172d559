/*
 * A reusable callback that writes its fixed value into the given state.
 */
package app.ui2

import androidx.compose.runtime.MutableState

class SetStringValueAction(
    val state: MutableState<String>,
    val value: String
) : () -> Unit {
    override operator fun invoke() {
        state.value = value
    }
}
