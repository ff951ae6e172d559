package app.addservice

import androidx.compose.runtime.MutableState

// Parameterized action: changes state and invokes provided callbacks.
class ClearSearchAction(
    val onEmptyText: (String) -> Unit,
    val onTextChanged: (String) -> Unit,
    val searchActive: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Both callbacks receive an empty string before the search is marked inactive.
        onEmptyText("")
        onTextChanged("")
        searchActive.value = false
    }
}
