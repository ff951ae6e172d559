/*
 * A callable that logs an Edit tracking event naming the edit details screen, then dismisses.
 */
package app.alerts2

class EditClickAction(
    private val onTrack: (String, String) -> Unit,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        onTrack("Edit", "edit health insurance details screen")
        onDismiss()
    }
}
