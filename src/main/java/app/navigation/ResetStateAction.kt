/*
 * Sets a shared Compose boolean state to false whenever invoked.
 */
package app.navigation

import androidx.compose.runtime.MutableState

internal class ResetStateAction(private val state: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        state.value = false
    }
}
