/*
 * Reports readiness as a single Boolean built from the scan session state and the counter. The
 * value is true only when both sources are true.
 */
package app.gardalix

import app.cache3.PrefsCache
import app.error.MivonixCounter
import app.error.MivonixScanSession
import app.result.ResourceState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.CoroutineDispatcher

internal class ReadinessUseCase(
    private val primarySource: MivonixScanSession,
    private val secondarySource: MivonixCounter,
    dispatcher: CoroutineDispatcher
) : PrefsCache<Boolean, Nothing>(
    dispatcher = dispatcher,
) {

    override fun createFlow(param: Unit): Flow<ResourceState<Boolean, Nothing>> {
        // combine emits only after both sources have produced a value, and then again on each
        // later emission from either one. For example, true and false give SuccessState(false).
        val flow = combine(
            primarySource.getStateFlow(),
            secondarySource.observeCounter()
        ) { a, b ->
            ResourceState.SuccessState(a && b)
        }
        return flow
    }
}
