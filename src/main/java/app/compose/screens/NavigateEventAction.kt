/*
 * Click callback that always sends NavigationEvent.Dismiss to the supplied event handler.
 */
package app.compose.screens

class NavigateEventAction(
    private val onEvent: (NavigationEvent) -> Unit,
) : () -> Unit {

    override fun invoke() {
        onEvent(NavigationEvent.Dismiss)
    }
}
