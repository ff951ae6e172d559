/*
 * Turns a scan history entry into a threat total, stores it in the owning ScanCountUseCase's count
 * and publishes it as that use case's success result.
 */
package antivirus.params

import app.result.Outcome
import app.scanning.ScanHistory.ScanHistoryEntry

class CountUpdater(private val owner: ScanCountUseCase) : (ScanHistoryEntry?) -> Unit {

    override fun invoke(history: ScanHistoryEntry?) {
        updateCount(history)
    }

    private fun updateCount(history: ScanHistoryEntry?) {
        // A null entry gives 0; otherwise infections and PUAs are added, e.g. 2 infections and 1
        // PUA give 3.
        owner.count = history?.run {
            infectionCount + puaCount
        } ?: 0
        owner.result.value = Outcome.Success(owner.count)
    }
    
}
