/*
 * Calls onVisible only when state.skippedValidation is exactly true; for false or null it calls
 * onHidden.
 */
package app.passport

internal class VisibilityToggleHandler(
    val state: PassportDetailsState,
    val onVisible: () -> Unit,
    val onHidden: () -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        if (state.skippedValidation == true)
            onVisible.invoke()
        else onHidden.invoke()
    }
}
