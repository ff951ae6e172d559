/*
 * Records a "Delete" analytics event for the confirmation prompt, then runs the delete callback.
 */
package app.passport

internal class DeletePassportAction(
    val trackEvent: (String, String) -> Unit,
    val onDelete: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        trackEvent("Delete", "delete passport confirmation prompt")
        onDelete.invoke()
    }
}
