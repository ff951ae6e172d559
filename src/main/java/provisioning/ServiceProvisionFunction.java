/*
 * Mapper that captures a manager, a service account and a consent type. On each call it builds a
 * deferred AccountUpdateTask from the manager's provisioning client, the captured values and the
 * string argument. The task runs only on subscription, and errors pass through an ErrorLogAction
 * hook and still reach the subscriber.
 */
package provisioning;

import app.billing2.ServiceAccount;
import app.bootstrap.ErrorLogAction;
import app.functions.Mapper;
import app.module.AccountUpdateTask;
import premium.provisioning.ConsentType;

public final class ServiceProvisionFunction implements Mapper {

    public final ServiceEligibilityManager manager;
    public final ServiceAccount snapToken;
    public final ConsentType policy;

    public ServiceProvisionFunction(ServiceEligibilityManager manager, ServiceAccount snapToken, ConsentType policy) {
        this.manager = manager;
        this.snapToken = snapToken;
        this.policy = policy;
    }

    @Override
    public final Object call(Object serviceId) {
        ProvisioningClient provisioningClient = manager.provisioningApi;
        ServiceAccount account = snapToken;
        ConsentType consentType = policy;
        return rx.Single.fromCallable(new AccountUpdateTask(provisioningClient, account, consentType, (String) serviceId))
                .doOnError(new ErrorLogAction(9));
    }
}
