/*
 * Observes deletion updates. Each update is merged with the previous progress and the current
 * total, then recorded as the latest result.
 */
package av.scan

import androidx.lifecycle.MediatorLiveData
import app.scanning.DeleteOperationData
import app.scanning.DeleteOperationData.OperationState

internal class ScanResultObserver(
    val owner: ScanManager,
    val progressLive: MediatorLiveData<DeleteOperationData>,
    val totalLive: MediatorLiveData<DeleteOperationData>,
    val resultLive: MediatorLiveData<DeleteOperationData>
) : (DeleteOperationData) -> Unit {

    override fun invoke(p1: DeleteOperationData) {
        progressLive.setValue(
            ScanManager.mergeResults(progressLive.value, p1, totalLive.value)
        )
        resultLive.setValue(p1)
        // On completion, progress stops following scanStatus, and scanStatus is reset to an empty
        // record so the next removal starts clean.
        if (p1.operationState == OperationState.COMPLETED) {
            progressLive.removeSource(owner.scanStatus)
            owner.scanStatus.postValue(DeleteOperationData())
        }
    }
}
