/*
 * Declares access to the subscription view model, plus a component provider that builds the
 * provisioning component from shared utilities.
 */
package app.subscription;

import app.finances.SharedUtils;
import app.init2.Provider;
import com.att.mobilesecurity.application.AppComponent;

public interface ProvisioningApi {

    public SubscriptionViewModel getState();

    public interface ProvisioningApiComponent extends Provider<ProvisioningApi> {

        public AppComponent.ProvisioningComponent create(SharedUtils sharedUtils);
    }
}
