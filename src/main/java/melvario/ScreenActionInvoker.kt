/*
 * Sends the navigate-back event to the given action handler when called.
 */
package melvario

internal class ScreenActionInvoker(private val onAction: (MelvaRioEvent) -> Unit) :
    () -> Unit {
    override fun invoke() {
        onAction(MelvaRioEvent.NavigateBackEvent)
    }
}
