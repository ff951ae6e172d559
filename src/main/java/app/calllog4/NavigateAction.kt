/*
 * Turns a navigation callback into a no-argument click handler that sends NavigateBack.
 */
package app.calllog4

internal class NavigateAction(private val navigate: (CallLogNavigationEvent) -> Unit) : () -> Unit {
    override fun invoke() = navigate(CallLogNavigationEvent.NavigateBack)
}
