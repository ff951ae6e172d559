/*
 * Holds a per-instance logger and a network monitor alongside the provisioning state store.
 * Nothing is attached to the state stream until execute runs, and then two callback objects are
 * built around this instance for it.
 */
package provisioning;

import account2.Refreshable;
import app.account3.CallbackDispatcher;
import app.init2.Callback;
import app.init2.ErrorCallback;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import premium.provisioning.ProvisioningStateProvider;

public final class EligibilityObserver implements Callback {

    public final Logger LOG;

    public final ProvisioningStateProvider eligibilityStateStore;
    public final Refreshable networkMonitor;

    public EligibilityObserver(ProvisioningStateProvider eligibilityStateStore, Refreshable networkMonitor) {
        int loggerInit = LoggerFactory.INIT;
        this.LOG = LoggerFactory.getLogger(EligibilityObserver.class.getName());
        this.eligibilityStateStore = eligibilityStateStore;
        this.networkMonitor = networkMonitor;
    }

    @Override
    public final void execute() {
        eligibilityStateStore.observe()
                .X(1)
                .U(new CallbackDispatcher(this, 26), new ErrorCallback(this, 5));
    }
}
