/*
 * Subscribes to the call data provider's reset stream on the subscribe scheduler, observes on the
 * UI scheduler, and collects it as a Flow.
 */
package app.calllog

import app.flowutil.collectAll
import app.rxinterop.asFlow

internal class CallStatusCollector(
    private val useCase: ObserveCallDetailsUseCase,
) {
    suspend fun collectStatus() {
        useCase.run {
            callLogDetailsProvider
                .observeReset()
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .asFlow()
                .collectAll()
        }
    }
}
