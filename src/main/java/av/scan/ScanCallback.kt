package av.scan

import app.scan.model.ScanCallbackStub
import app.scan.model.UninstallResult
import app.scanning.DeleteOperationData
import app.scanning.DeleteOperationData.FileState
import app.scanning.DeleteOperationData.OperationState

/**
 * Receives uninstall status callbacks and relays them to the scan manager's live data.
 */
class ScanCallback(
    private val owner: ScanManager
) : ScanCallbackStub() {

    override fun onStarted() {
        owner.scanStatus.postValue(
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
        // With no prior status, start from an empty record so the first callback still lands.
        val last = owner.scanStatus.value ?: DeleteOperationData()
        val updated = last.fileStates.toMutableMap()
        // Only this package's entry changes; other entries and the operation state carry over.
        updated[packageName] = fileState
        val state = last.operationState
        owner.scanStatus.postValue(
            DeleteOperationData(
                state,
                updated
            )
        )
    }

    override fun onComplete() {
        // Completion keeps every file state collected so far.
        val last = owner.scanStatus.value ?: DeleteOperationData()
        owner.scanStatus.postValue(
            DeleteOperationData(
                OperationState.COMPLETED,
                last.fileStates
            )
        )
    }
}
