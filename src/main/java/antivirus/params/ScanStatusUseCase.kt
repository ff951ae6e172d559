/*
 * Works out scan capability once per call from the current connection issue: a successful issue
 * result gives OFFLINE_NOT_ABLE_TO_SCAN, anything else gives ONLINE_ABLE_TO_SCAN. This is the same
 * rule the flow-based status use case applies on each emission.
 */
package antivirus.params

import connectivity.GetConnectionIssue
import outcome.successOrNull
import scanning.ScanCapability
import usecase.UseCase

class ScanStatusUseCase(
    val connectivity: GetConnectionIssue,
    val scanStateSource: GetScanState,
) : UseCase<Unit, ScanCapability>() {

    override fun compute(parameters: Unit): ScanCapability {
        val scanState = successOrNull(scanStateSource.run(Unit))
        val connectivityState = successOrNull(connectivity.run(Unit))
        return when {
            connectivityState != null -> ScanCapability.OFFLINE_NOT_ABLE_TO_SCAN
            else -> ScanCapability.ONLINE_ABLE_TO_SCAN
        }
    }

    companion object
}
