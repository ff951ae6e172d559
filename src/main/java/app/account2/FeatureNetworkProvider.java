package app.account2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import account2.ComponentProvider;
import features.ConstantFeatureGroup;
import features.FeatureGroup;
import app.network.lookup.NetworkStreamProvider;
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
        // Each stored feature name is a group that is on.
        return accountSettingsRepo.getFeatureComponent().map(FeatureNetworkProvider::groupsOf);
    }

    static Map<String, FeatureGroup> groupsOf(Set<String> features) {
        Map<String, FeatureGroup> groups = new HashMap<>(features.size() * 4 / 3);
        for (String feature : features) {
            groups.put(feature, sharedStatusValues);
        }
        return groups;
    }

}
