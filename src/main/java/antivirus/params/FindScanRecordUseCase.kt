/*
 * Looks up a scan history entry by its exact start timestamp. It returns the first entry that
 * matches, or null when the history has none.
 */
package antivirus.params

import app.cache3.SafeExecutor
import app.scanning.ScanHistoryEntry
import notification.viewmodel.NotificationViewModel

class FindScanRecordUseCase(
    private val engine: NotificationViewModel
) : SafeExecutor<Long, ScanHistoryEntry?>() {

    override fun compute(startedAt: Long): ScanHistoryEntry? {
        return engine.scanHistory().scanHistory.firstOrNull {
            it.startDate.time == startedAt
        }
    }

    companion object;
}
