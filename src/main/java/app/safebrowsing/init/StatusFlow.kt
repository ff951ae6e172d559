/*
 * Maps scan outcomes to an optional ServiceStartRestricted error; StatusFlow wraps a source flow
 * and StatusCollector converts each emitted outcome.
 */
package app.safebrowsing.init

import app.account4.ServiceError
import app.result.Outcome
import app.scan.model.ScanResult2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StatusCollector(
    private val collector: FlowCollector<ServiceError.ServiceStartRestricted?>
) : FlowCollector<Outcome<ScanResult2>> {
    override suspend fun emit(value: Outcome<ScanResult2>) {
        // A success holding ScanResult2.Unknown yields ServiceStartRestricted, while any
        // non-success outcome yields null, which clears pendingError once merged.
        val model = when (value) {
            is Outcome.Success -> {
                when (value.data) {
                    ScanResult2.Unknown -> ServiceError.ServiceStartRestricted
                }
            }

            else -> null
        }

        collector.emit(model)
    }
}

internal class StatusFlow(
    private val source: Flow<Outcome<ScanResult2>>
) : Flow<ServiceError.ServiceStartRestricted?> {
    override suspend fun collect(collector: FlowCollector<ServiceError.ServiceStartRestricted?>) {
        source.collect(StatusCollector(collector))
    }
}
