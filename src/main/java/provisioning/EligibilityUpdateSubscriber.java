/*
 * On execute, chains the stream from the eligibility state provider with an ObjectFunction and an
 * ActionCallback built around this instance, which also holds the scheduler Trigger. Nothing is
 * attached before execute runs.
 */
package provisioning;

import app.callbacks8.ActionCallback;
import app.di.providers.ObjectFunction;
import app.init2.Callback;
import events.Trigger;
import premium.provisioning.ProvisioningStateProvider;

public final class EligibilityUpdateSubscriber implements Callback {

    public final ProvisioningStateProvider eligibilityState;
    public final Trigger scheduler;

    public EligibilityUpdateSubscriber(ProvisioningStateProvider eligibilityState, Trigger scheduler) {
        this.eligibilityState = eligibilityState;
        this.scheduler = scheduler;
    }

    @Override
    public final void execute() {
        this.eligibilityState.observe()
                .x(new ObjectFunction(9))
                .T(new ActionCallback(this, 6));
    }
}
