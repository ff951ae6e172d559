package app.calllog

import app.flowutil.drain
import app.rxinterop.asFlow

internal class CallDetailsCollector(
    private val useCase: ObserveCallDetailsUseCase,
) {
    /**
     * Suspends while the details stream of callDetailsFlowSource is drained.
     */
    internal suspend fun collectDetails() {
        useCase.callDetailsFlowSource.run {
            source
                .observeDetails()
                .V(subscribeScheduler)
                .I(observeScheduler)
                .asFlow()
                .drain()
        }
    }
}
