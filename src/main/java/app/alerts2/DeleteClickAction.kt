/*
 * A callable that logs a Delete tracking event with its prompt label, then dismisses.
 */
package app.alerts2

class DeleteClickAction(
    private val onTrack: (String, String) -> Unit,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        onTrack("Delete", "delete health insurance confirmation prompt")
        onDismiss()
    }
}
