package app.account2;

import java.util.Map;

import account2.ComponentProvider;
import features.ConstantFeatureGroup;
import features.FeatureGroup;
import app.network.lookup.NetworkStreamProvider;
import app.state.ValueMapper;
import rx.Observable;

/**
 * Provides the feature groups mapped from the account's feature component.
 */
public final class FeatureNetworkProvider implements NetworkStreamProvider {

    public static final ConstantFeatureGroup sharedStatusValues =
            new ConstantFeatureGroup(true);

    public final ComponentProvider accountSettingsRepo;

    public FeatureNetworkProvider(ComponentProvider accountSettingsRepo) {
        this.accountSettingsRepo = accountSettingsRepo;
    }

    @Override
    public Observable<Map<String, FeatureGroup>> observeNetworks() {
        // getFeatureComponent is called on every observeNetworks call, not cached in this
        // provider.
        return accountSettingsRepo.getFeatureComponent().F(
                new ValueMapper(8));
    }

}
