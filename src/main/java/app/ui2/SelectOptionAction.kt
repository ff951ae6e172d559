/*
 * Reports the chosen option as a one-based position together with the list state's int value, then
 * dismisses.
 */
package app.ui2

import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState

class SelectOptionAction(private val onSelect: (Int, Int) -> Unit, private val options:List<String>, private val onDismiss: () -> Unit, private val selectedOption: MutableState<String>, private val listState: IntState) : () -> Unit{
    override fun invoke() {
        // indexOf returns -1 for a value not in options, so no match gives 0; the first option
        // gives 1.
        val index = options.indexOf(selectedOption.value) + 1
        onSelect(index,listState.intValue)
        onDismiss()
    }


}
