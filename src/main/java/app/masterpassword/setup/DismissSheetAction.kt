/*
 * Handles a dismiss request by always passing false to the wrapped visibility callback.
 */
package app.masterpassword.setup

class DismissSheetAction(
    private val onDismiss: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss(false)
    }
}
