/*
 * Builds a new AccountUpgradeManager on every get() call from seventeen injected providers,
 * calling each provider's get() once per build. Several providers arrive as concrete classes such
 * as SwitchingProvider2, ConfigFactory and ViewServiceFactory and are held only through
 * app.inject.Provider. One of them supplies a ProvisioningPresenter, the type
 * BillingViewModelFactory constructs, so the manager is given a presenter as one of its parts.
 * Several field names differ from the types they hold, so go by the declared types when wiring or
 * reordering.
 */
package app.billing;

import app.account3.AccountObservables;
import app.di.providers.ViewServiceFactory;
import app.di3.ConfigFactory;
import app.enrollment.PremiumEligibilityChecker;
import app.entitlement4.SwitchingProvider2;
import app.entitlement4.SwitchingProviderTwo;
import app.events3.EventSource;
import app.factory2.ServiceFactory;
import features.FeatureGroup;
import app.features.FeaturesRepository;
import app.premium.transition.ProtectionController;
import app.provisioning5.SelfHealer;
import app.toggle.Toggle;
import com.att.mobilesecurity.ui.onboarding.upgrade.AccountUpgradeManager;
import premium.provisioning.PremiumActivationService;
import premium.provisioning.PremiumStateCallback;
import premium.provisioning.PremiumStatusStore;
import premium.provisioning.ProvisioningStateProvider;
import premium.provisioning.SubscriptionStatusReader;
import util.provider.Provider;
import rx.Scheduler;

import com.peltara.shaded.slf4j.Logger;

public final class UpgradeViewModelFactory implements Provider {

    public final app.inject.Provider<PremiumStatusStore> upgradeRepository;

    public final app.inject.Provider<ProvisioningStateProvider> upgradeGate;

    public final app.inject.Provider<UpgradeStatusSource> telemetry;

    public final app.inject.Provider<FeaturesRepository> network;

    public final app.inject.Provider<FeatureGroup> featureFlags;

    public final app.inject.Provider<SelfHealer> deviceInfo;

    public final app.inject.Provider<SubscriptionStatusReader> upgradeState;

    public final app.inject.Provider<PremiumEligibilityChecker> upgradePolicy;

    /**
     * Supplies the ProvisioningPresenter passed ninth to AccountUpgradeManager.
     */
    public final app.inject.Provider<ProvisioningPresenter> upgradeRules;

    public final app.inject.Provider<PremiumStateCallback> retryPolicy;

    public final app.inject.Provider<ProtectionController> errorMapper;

    public final app.inject.Provider<AccountObservables> purchaseState;

    /**
     * Supplies a PremiumActivationService, passed as the manager's seventh argument.
     */
    public final app.inject.Provider<PremiumActivationService> scheduler;

    /**
     * Supplies the Logger, passed last; it is filled from a ServiceFactory.
     */
    public final app.inject.Provider<Logger> resultCache;

    /**
     * Supplies a Toggle, passed as the manager's tenth argument.
     */
    public final app.inject.Provider<Toggle> logger;

    /**
     * Supplies the only Scheduler in this factory, filled from a ViewServiceFactory and passed
     * fifteenth.
     */
    public final app.inject.Provider<Scheduler> tokenStore;

    public final app.inject.Provider<EventSource> eventSource;

    @Override
    public Object get() {
        // No two arguments here share a static type, so a reordering that breaks the match with
        // the constructor's parameter types shows up as a compile error rather than as two
        // silently swapped dependencies.
        return new AccountUpgradeManager(
            purchaseState.get(),
            network.get(),
            upgradeGate.get(),
            upgradeRepository.get(),
            upgradePolicy.get(),
            upgradeState.get(),
            scheduler.get(),
            retryPolicy.get(),
            upgradeRules.get(),
            logger.get(),
            telemetry.get(),
            eventSource.get(),
            deviceInfo.get(),
            errorMapper.get(),
            tokenStore.get(),
            featureFlags.get(),
            resultCache.get()
        );
    }

    /**
     * Parameters bind by position; their order differs from both the field order and the argument
     * order used in get().
     */
    public UpgradeViewModelFactory(SwitchingProvider2 purchaseState, ConfigFactory network, app.inject.Provider<ProvisioningStateProvider> upgradeGate, app.inject.Provider<PremiumStatusStore> upgradeRepository, app.inject.Provider<PremiumEligibilityChecker> upgradePolicy, app.inject.Provider<SubscriptionStatusReader> upgradeState, app.inject.Provider<PremiumActivationService> scheduler, app.inject.Provider<PremiumStateCallback> retryPolicy, app.inject.Provider<ProvisioningPresenter> upgradeRules, app.inject.Provider<Toggle> logger, app.inject.Provider<UpgradeStatusSource> telemetry, app.inject.Provider<EventSource> eventSource, app.inject.Provider<SelfHealer> deviceInfo, SwitchingProviderTwo errorMapper, ViewServiceFactory tokenStore, app.inject.Provider<FeatureGroup> featureFlags, ServiceFactory resultCache) {
        this.purchaseState = purchaseState;
        this.network = network;
        this.upgradeGate = upgradeGate;
        this.upgradeRepository = upgradeRepository;
        this.upgradePolicy = upgradePolicy;
        this.upgradeState = upgradeState;
        this.scheduler = scheduler;
        this.retryPolicy = retryPolicy;
        this.upgradeRules = upgradeRules;
        this.logger = logger;
        this.telemetry = telemetry;
        this.eventSource = eventSource;
        this.deviceInfo = deviceInfo;
        this.errorMapper = errorMapper;
        this.tokenStore = tokenStore;
        this.featureFlags = featureFlags;
        this.resultCache = resultCache;
    }
}
