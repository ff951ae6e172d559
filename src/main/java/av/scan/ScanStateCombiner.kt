/*
 * Merges each incoming deletion update into stateLive, together with stateLive's previous value
 * and otherLive's current value, and stores the raw update in resultLive.
 */
package av.scan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.scanning.DeleteOperationData
import app.scanning.DeleteOperationData.OperationState

internal class ScanStateCombiner(
    owner: ScanManager,
    private val stateLive: MediatorLiveData<DeleteOperationData>,
    private val otherLive: MediatorLiveData<DeleteOperationData>,
    private val resultLive: MediatorLiveData<DeleteOperationData>,
    private val completedLive: LiveData<DeleteOperationData>
) : (DeleteOperationData) -> Unit {

    override fun invoke(p1: DeleteOperationData) {
        stateLive.setValue(
            ScanManager.mergeResults(
                stateLive.value,
                otherLive.value,
                p1
            )
        )
        resultLive.setValue(p1)
        // Once an update reports COMPLETED, stateLive stops observing completedLive, so later
        // posts to it no longer reach the merge.
        if (p1.operationState == OperationState.COMPLETED) {
            stateLive.removeSource(completedLive)
        }
    }
}
