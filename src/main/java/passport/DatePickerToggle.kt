/*
 * Flips the shared visibility flag on each call and ignores the expanded value passed in.
 */
package passport

import androidx.compose.runtime.MutableState

class DatePickerToggle(
    private val visibleState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        visibleState.value = visibleState.value.not()
    }
}
