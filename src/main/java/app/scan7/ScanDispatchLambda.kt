package app.scan7

import app.error.ApiError
import app.result.ResourceState
import app.evvelia.ResponseWrapper
import app.evvelia.ScanReport
import app.evvelia.UrlComponents
import app.evvelia.EvveLiaClient
import urlscan.verdict.ScanResult2

/** Hands an error result back to the manager together with the captured request, block and mapper. */
class ScanDispatchLambda(
    private val owner: EvveLiaManager,
    private val request: UrlComponents,
    private val block: suspend (EvveLiaClient) -> ResourceState<ResponseWrapper<ScanReport>, ApiError>,
    private val mapper: (ResponseWrapper<ScanReport>) -> ResourceState<ScanResult2, ApiError>,
) : suspend (ResourceState.ErrorState<*, *>) -> Any? {
    override suspend fun invoke(any: ResourceState.ErrorState<*, *>): Any? {
        // handleScanError is reached through the class name, so the owner is passed explicitly
        // along with the captured request, block and mapper.
        return EvveLiaManager.handleScanError(owner, request, any, block, mapper)
    }
}
