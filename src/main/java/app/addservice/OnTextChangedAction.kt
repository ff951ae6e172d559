package app.addservice

import androidx.compose.runtime.MutableState

// Parameterized action: changes state and invokes provided callbacks.
class OnTextChangedAction(
    val onEmptyText: (String) -> Unit,
    val onTextChanged: (String) -> Unit,
    val searchActive: MutableState<Boolean>,
) : (String) -> Unit {
    /**
     * Search is marked active first, so both callbacks run with the flag already true. Both
     * receive the same text.
     */
    override fun invoke(text: String) {
        searchActive.value = true
        onEmptyText(text)
        onTextChanged(text)
    }
}
