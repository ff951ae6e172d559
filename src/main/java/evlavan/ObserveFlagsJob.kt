/*
 * Collects the view model's loading flow. Each time it emits false, a new subscription built from
 * the threat repository and the view model's two schedulers is added to the composite
 * subscription, with a ThreatSubscriber inside a dispatcher and an error-logging action. A value
 * of true adds nothing.
 */
package evlavan

import app.analytics6.ErrorLoggingAction
import app.dashboard3.SubscriptionCallbackDispatcher
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector job to observe subscription flag
 */
public class ObserveFlagsJob(private val viewModel: EvlaVanViewModel) {
    public suspend fun run() {
        this.viewModel.isLoadingState().collect(SubscriptionCollector(viewModel))
    }

    private class SubscriptionCollector(private val viewModel: EvlaVanViewModel) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (!value) {
                this.viewModel.compositeSubscription.add(this.viewModel.getThreatRepository().a().V(this.viewModel.uiScheduler).I(this.viewModel.ioScheduler).U(SubscriptionCallbackDispatcher(13, ThreatSubscriber(viewModel)), ErrorLoggingAction(5)))
            }
        }
    }
}
