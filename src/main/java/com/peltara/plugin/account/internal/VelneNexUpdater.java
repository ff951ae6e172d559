/*
 * Refreshes account features and settings from the backend and stores them locally. setEnabled
 * fetches the account, stores any features it carries and saves the remote settings marked ACTIVE.
 * A disabled-device error clears the rollout hash and the features and saves a DISABLED account,
 * while an entitlement error is only logged.
 */
package com.peltara.plugin.account.internal;

import com.peltara.b1.provider.AccountMapper;
import com.peltara.b1.provider.PreferenceSync;
import com.peltara.p1.a.b_2;
import com.peltara.p1.a.c_2;
import com.peltara.plugin.account.internal.features.FeatureCache;
import com.peltara.plugin.account.internal.rollout.RolloutStore;
import com.peltara.plugin.account.internal.store.AccountRepository;

import java.util.Collections;
import java.util.Set;

public class VelneNexUpdater implements PreferenceSync {
    private static final b_2 logger = c_2.a(VelneNexUpdater.class);
    private final AccountServiceProvider accountService;

    private final FeatureCache featureStore;
    private final AccountRepository accountSettingsStore;
    private final RolloutStore statusResetter;

    public VelneNexUpdater(AccountServiceProvider accountService,
            FeatureCache featureStore,
            AccountRepository accountSettingsStore, RolloutStore statusResetter) {
        this.accountService = accountService;
        this.featureStore = featureStore;
        this.accountSettingsStore = accountSettingsStore;
        this.statusResetter = statusResetter;
    }

    @Override
    public void setNames(Set<String> names) {
        featureStore.setFeatures(names);
    }

    @Override
    public boolean setEnabled(boolean forceUpdate) {
        try {
            // forceUpdate is passed straight to fetchAccount; any exception other than the two
            // caught below propagates to the caller.
            AccountFetchResult account = accountService.get().fetchAccount(forceUpdate);
            Set<String> features = account.features();

            // An empty feature set leaves the previously stored features in place rather than
            // clearing them.
            if (!features.isEmpty()) {
                featureStore.setFeatures(features);
            } else {
                logger.b("Did not find any Features from AccountData that arrived from backend");
            }
            AccountMapper settings = account.accountSettings();
            logger.c("AccountSettings from remote: {}", settings);

            // A successful fetch always stores ACTIVE, whatever status the backend sent.
            AccountMapper.SubscriptionPlanBuilder builder = AccountMapper.toBuilder(settings);
            builder.setStatus(AccountMapper.AccountStatus.ACTIVE);
            AccountMapper newSettings = builder.build();
            accountSettingsStore.updateAccount(newSettings);
            return true;
        } catch (DeviceDisabledException t) {
            // The saved settings come from AccountMapper.builder() with only the status set, not
            // from fetched settings.
            statusResetter.saveRolloutHash(null);
            featureStore.setFeatures(Collections.emptySet());
            AccountMapper.SubscriptionPlanBuilder accountBuilder = AccountMapper.builder();
            accountBuilder.setStatus(AccountMapper.AccountStatus.DISABLED);
            accountSettingsStore.updateAccount(accountBuilder.build());
            return true;
        } catch (EntitlementUnavailableException t) {
            // Retryable and permanent failures go to different logger methods, and stored data is
            // left unchanged.
            if (t.isRetryable()) {
                logger.a("Features fetch exception in update", t);
            } else {
                logger.e("Features fetch exception in update", t);
            }
            // Like the other branches, this returns true, so the return value cannot tell a failed
            // fetch from a successful one.
            return true;
        }
    }
}
