/*
 * A click callback that reports a delete analytics event, then runs the navigation callback.
 */
package app.ssn.details

/**
 * Delete handler
 *
 */
class DeleteClickHandler(private val onAnalytics: (String, String) -> Unit, private val onNavigate: () -> Unit) : () -> Unit {
    override fun invoke() {

        onAnalytics("Delete", "delete ssn confirmation prompt")
        onNavigate()
    }
}
