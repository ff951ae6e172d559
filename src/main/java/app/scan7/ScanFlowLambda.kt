package app.scan7

import app.error.ApiError
import app.result.ResourceState
import app.evvelia.ResponseWrapper
import app.evvelia.ScanReport
import app.evvelia.EvveLiaClient
import kotlinx.coroutines.CoroutineScope
import vt0.l0_2
import vt0.o0_2
import app.scan9.c_2

/** Waits on the configuration flow and the client, then runs the block with that client. */
class ScanFlowLambda(
    private val owner: EvveLiaManager,
    private val shouldProceed: suspend (EvveLiaClient) -> ResourceState<ResponseWrapper<ScanReport>, ApiError>,
) : suspend (CoroutineScope) -> ResourceState<ResponseWrapper<ScanReport>, ApiError> {

    override suspend fun invoke(scope: CoroutineScope): ResourceState<ResponseWrapper<ScanReport>, ApiError> {
        // Runs before the client lookup, using the license key from the config.
        l0_2.a(owner.config.resolveLicenseKey())
        // The cast throws ClassCastException if the lookup yields anything other than a
        // EvveLiaClient.
        val client = c_2.u(o0_2(owner.licenseState)) as EvveLiaClient
        return shouldProceed.invoke(client)
    }
}
