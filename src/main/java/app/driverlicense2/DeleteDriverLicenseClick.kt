/*
 * Wraps a click action so that each invocation first logs the delete confirmation analytics event
 * and then runs the action.
 */
package app.driverlicense2

class DeleteDriverLicenseClick(
    private val trackEvent: (
        eventName: String,
        eventText: String,
    ) -> Unit,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke(
    ) {
        trackEvent(
            "Delete",
            "delete driver license confirmation prompt"
        )

        onClick()
    }
}
