/*
 * Records an "Edit" analytics event for the edit screen, then runs the edit callback.
 */
package app.passport

internal class EditPassportAction(
    val trackEvent: (String, String) -> Unit,
    val onEdit: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        trackEvent("Edit", "edit passport details screen")
        onEdit.invoke()
    }
}
