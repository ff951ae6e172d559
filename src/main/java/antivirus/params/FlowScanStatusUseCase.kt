/*
 * Builds a flow of scan capability that emits again when either the scan-state output or the
 * connection-issue stream changes, once both have emitted. Before returning the flow, it attaches
 * the repository's scan-state LiveData to scanState.output through scanState.stateObserver. Each
 * emission queries connectivity directly: a connection issue gives OFFLINE_NOT_ABLE_TO_SCAN, no
 * issue gives ONLINE_ABLE_TO_SCAN. The value from the issue stream only triggers the check.
 */
package antivirus.params

import androidx.lifecycle.asFlow
import connectivity.ConnectionIssue
import connectivity.GetConnectionIssue
import connectivity.ObserveConnectionIssue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import app.result.Outcome
import outcome.successOrNull
import scanning.ScanCapability
import scanning.ScanState
import app.cache3.FlowUseCase

class FlowScanStatusUseCase(
    val statusSource: ObserveConnectionIssue,
    val connectivity: GetConnectionIssue,
    val scanState: ScanStateUseCase,
    dispatcher: yt0.b_2,
) : FlowUseCase<Unit, ScanCapability>(dispatcher) {

    override fun createFlow(parameters: Unit): Flow<Outcome<ScanCapability>> {
        // This runs when createFlow is called, before anything collects the returned flow.
        scanState.output.addSource(scanState.scanRepository.observeScanState(), scanState.stateObserver)
        return flow {
            emitAll(
                combine(
                    scanState.output.asFlow(),
                    statusSource.run(Unit),
                ) { scanStateResult, _ ->
                    val currentState: ScanState? = successOrNull(scanStateResult!!)
                    // A non-null issue from successOrNull is the only case that reports offline.
                    val connectivityResult: ConnectionIssue? = successOrNull(connectivity.run(Unit))
                    if (connectivityResult != null) {
                        Outcome.Success(ScanCapability.OFFLINE_NOT_ABLE_TO_SCAN)
                    } else {
                        Outcome.Success(ScanCapability.ONLINE_ABLE_TO_SCAN)
                    }
                },
            )
        }
    }

    companion object
}
