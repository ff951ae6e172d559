/*
 * Reports the inverse of the current search visibility to the change callback.
 */
package app.passwords

class ToggleSheetAction(
    private val sheetState: ProtectPasswordsState,
    private val onChanged: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        val isVisible = !sheetState.isSearchVisible
        onChanged(isVisible)
    }
}
