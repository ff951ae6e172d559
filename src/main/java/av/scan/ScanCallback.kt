package av.scan

import app.scan.model.ScanCallbackStub
import app.scan.model.UninstallResult
import app.scanning.DeleteOperationData
import app.scanning.DeleteOperationData.FileState
import app.scanning.DeleteOperationData.OperationState

/**
 * Receives uninstall status callbacks and relays them to the scan manager's live data. The
 * callbacks come off the main thread, so each builds on the record that it last posted: the live
 * data's value lags behind its posts, and a later post replaces an earlier one not yet delivered.
 */
class ScanCallback(
    private val owner: ScanManager
) : ScanCallbackStub() {

    @Volatile
    private var posted = DeleteOperationData()

    private fun post(data: DeleteOperationData) {
        posted = data
        owner.scanStatus.postValue(data)
    }

    override fun onStarted() {
        post(
            DeleteOperationData(
                OperationState.IN_PROGRESS
            )
        )
    }

    override fun onUninstallStatus(
        packageName: String,
        result: UninstallResult
    ) {
        // Unknown results count as generic errors; only a missing permission gets its own state.
        val fileState: FileState = when (result) {
            UninstallResult.UNINSTALL_STARTED -> FileState.IN_PROGRESS
            UninstallResult.DELETED -> FileState.SUCCESS
            UninstallResult.COULD_NOT_DELETE -> FileState.ERROR
            UninstallResult.COULD_NOT_DELETE_NO_PERMISSION -> FileState.PERMISSION_ERROR
            else -> FileState.ERROR
        }
        val last = posted
        val updated = last.fileStates.toMutableMap()
        // Only this package's entry changes; other entries and the operation state carry over.
        updated[packageName] = fileState
        val state = last.operationState
        post(
            DeleteOperationData(
                state,
                updated
            )
        )
    }

    override fun onComplete() {
        // Completion keeps every file state collected so far.
        val last = posted
        post(
            DeleteOperationData(
                OperationState.COMPLETED,
                last.fileStates
            )
        )
        // The next removal starts from an empty record, as the manager resets its live data.
        posted = DeleteOperationData()
    }
}
