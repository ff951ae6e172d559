/*
 * Logs a service eligibility failure with the throwable's string form embedded in the message.
 */
package app.calls.dashboard

internal class ServiceEligibilityErrorLogger(
    private val elroRioViewModel: ElroRioViewModel
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        elroRioViewModel.logger.error("Error getting service eligibility : $throwable")
    }
}
