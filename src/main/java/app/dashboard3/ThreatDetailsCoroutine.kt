/*
 * Runs the threat-details lookup for one guid on the presenter's work dispatcher, suspending the
 * caller until it finishes.
 */
package app.dashboard3

import kotlinx.coroutines.withContext

class ThreatDetailsCoroutine(
    private val presenter: DashboardPresenterImpl,
    private val threatGuid: String
) {
    suspend fun execute() {
        withContext(presenter.workDispatcher) {
            ThreatDetailsLookup(presenter, threatGuid).execute()
        }
    }
}
