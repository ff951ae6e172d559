package app.passwords

import androidx.compose.runtime.MutableState

class SheetVisibilityReset(private val showActionSheet: MutableState<Boolean>) : () -> Unit {

    /**
     * Hides the action sheet by clearing its visibility state.
     */
    override operator fun invoke() {
        // Composables reading this MutableState recompose with the sheet hidden.
        showActionSheet.value = false
    }
}
