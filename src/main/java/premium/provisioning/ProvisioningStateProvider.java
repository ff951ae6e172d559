/*
 * Source of provisioning snapshots, delivered as an rx Observable stream.
 */
package premium.provisioning;

import rx.Observable;

public interface ProvisioningStateProvider {
    public Observable<ProvisioningSnapshot> observe();
}
