/*
 * Callable that runs the edit handler when validation was skipped, and otherwise the delete
 * handler.
 */
package app.alerts2

class SelectByStateAction(
    private val uiState: HealthInsuranceDetailsUiState,
    private val onEditClick: () -> Unit,
    private val onDeleteClick: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        if (uiState.skippedValidation) onEditClick() else onDeleteClick()
    }
}
