/*
 * Republishes how many entries each list from the monitoring manager's accounts-state flow holds,
 * calling the subject's onNext once per emission.
 */
package evlavan

import i11.a_2
import kotlinx.coroutines.flow.FlowCollector

internal class AlertCountCollector(
    private val manager: EvlaVanStateProvider,
    private val alertCountSubject: a_2<Int>
) {
    /**
     * Suspends for as long as the accounts flow keeps running.
     */
    suspend fun collectAlertCount() {
        manager.monitoringManager.accountsState()
            .collect(AlertCountEmitter(alertCountSubject))
    }

    class AlertCountEmitter(private val subject: a_2<Int>) :
        FlowCollector<List<*>> {
        override suspend fun emit(value: List<*>) {
            subject.onNext(value.size)
        }
    }
}
