/*
 * Function0 that sets the wrapped Compose boolean state to true, triggering recomposition of its
 * readers.
 */
package app.biometric

import androidx.compose.runtime.MutableState

class SetFlagTrue(private val _state: MutableState<Boolean>) :
    kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        _state.value = true
    }
}
