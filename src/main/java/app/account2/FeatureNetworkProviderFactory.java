/*
 * Creates a new FeatureNetworkProvider on each get call, using the ComponentProvider the wrapped
 * provider returns at that moment, so nothing is cached between calls.
 */
package app.account2;

import account2.ComponentProvider;
import javax.inject.Provider;
import util.provider.InstanceProvider;

public final class FeatureNetworkProviderFactory implements Provider {

    public final InstanceProvider<ComponentProvider> accountSettingsRepoProvider;

    public FeatureNetworkProviderFactory(InstanceProvider<ComponentProvider> accountSettingsRepoProvider) {
        this.accountSettingsRepoProvider = accountSettingsRepoProvider;
    }

    @Override
    public Object get() {
        return new FeatureNetworkProvider(accountSettingsRepoProvider.get());
    }
}
