package app.provisioning2;

import account2.AccountSettingsProvider;

import app.callback4.Source;

import app.di.providers.FeatureServiceFactory;
import app.di.providers.ObservableModuleFactory;
import app.di.providers.ParametersModuleFactory;
import app.di.providers.RxModuleFactory;

import app.entitlement4.RegistrationCacheManager;

import app.enrollment.PremiumEligibilityChecker;

import actions.ActionHandler;

import app.billing.EnabledStateSource;
import app.billing.UpgradeErrorHandler;

import app.evsaza.EvsazaCommandHandler;

import app.sytara.error.AuthListener;

import app.registration.params.RegistrationParametersSource;
import app.registration.twilio.RegistrationParametersFactory;

import app.registration3.RegistrationRepository;

import premium.provisioning.PremiumActivationService;
import premium.provisioning.PremiumStateCallback;
import premium.provisioning.PremiumStatusStore;
import premium.provisioning.SkuInfo;
import premium.provisioning.SubscriptionStatusReader;

import app.di.providers.StorageProvider;

import features.FeatureGroup;

import app.di.providers.ModuleObjectFactory;

import analytics.events.DeviceRegistrationEvents;

import com.peltara.plugin.notifications.internal.NotificationsProviders;

import app.di3.ConfigFactory;

import app.entitlement4.SwitchingProviderOne;

import app.di.factory2.ServiceSwitchFactory;

/**
 * Creates {@link RegistrationProvisioner} instances from the injected providers.
 */
public final class ServiceFactory implements dagger.internal.Factory
{
    public final hq0.a_2<ActionHandler> alertProvider;
    public final hq0.a_2<AccountSettingsProvider> accountProvider;
    /**
     * cacheProvider, computeProvider and ioProvider share the type FeatureGroup. Only their
     * position in get() tells them apart, so a swap still compiles.
     */
    public final hq0.a_2<FeatureGroup> cacheProvider;
    public final hq0.a_2<FeatureGroup> computeProvider;
    public final hq0.a_2<rx.subjects.BehaviorSubject<Boolean>> flagProvider;
    public final hq0.a_2<FeatureGroup> ioProvider;
    /**
     * ioSchedulerProvider and threadProvider share the same type, so the same caution applies.
     */
    public final hq0.a_2<rx.Scheduler> ioSchedulerProvider;
    public final hq0.a_2<DeviceRegistrationEvents> preferenceProvider;

    public final hq0.a_2<UpgradeErrorHandler> timerProvider;

    public final hq0.a_2<Source> notificationProvider;
    public final hq0.a_2<StorageProvider> featureProvider;
    public final hq0.a_2<z01.h_2<String, StorageProvider, SkuInfo>> deviceProvider;
    public final hq0.a_2<EvsazaCommandHandler> networkProvider;
    public final hq0.a_2<AuthListener> identityProvider;
    public final hq0.a_2<RegistrationRepository> scanProvider;
    public final hq0.a_2<RegistrationParametersSource> registrationProvider;
    public final hq0.a_2<PremiumActivationService> locationProvider;
    public final hq0.a_2<PremiumStatusStore> settingsProvider;
    public final hq0.a_2<PremiumEligibilityChecker> storageProvider;
    public final hq0.a_2<SubscriptionStatusReader> sensorProvider;

    public final hq0.a_2<PremiumStateCallback> policyProvider;
  public final hq0.a_2<RegistrationParametersFactory> subscriptionProvider;
    public final hq0.a_2<RegistrationCacheManager> pairingProvider;
    public final hq0.a_2<rx.Scheduler> threadProvider;
    public final hq0.a_2<ModuleObjectFactory> mainSchedulerProvider;
  public final hq0.a_2<EnabledStateSource> networksProvider;


    /**
     * Parameter order matches the argument order in get(), not the field declaration order. The
     * constructor only stores the providers and calls none of them. Every dependency is resolved
     * later, in get().
     */
    public ServiceFactory(ro0.b_2 accountProvider, ObservableModuleFactory notificationProvider,
                         ServiceSwitchFactory featureProvider, FeatureServiceFactory deviceProvider,
                         hq0.a_2 networkProvider, hq0.a_2 identityProvider,
                         NotificationsProviders scanProvider, SwitchingProviderOne registrationProvider,
                         hq0.a_2 locationProvider, hq0.a_2 settingsProvider,
                         hq0.a_2 storageProvider, hq0.a_2 sensorProvider,
                         hq0.a_2 alertProvider, hq0.a_2 policyProvider,
                         ParametersModuleFactory subscriptionProvider, hq0.a_2 pairingProvider,
                         hq0.a_2 networksProvider, hq0.a_2 timerProvider,
                         hq0.a_2 preferenceProvider, hq0.a_2 mainSchedulerProvider,
                         hq0.a_2 cacheProvider, hq0.a_2 computeProvider,
                         hq0.a_2 ioProvider, hq0.a_2 flagProvider,
                         RxModuleFactory ioSchedulerProvider, ConfigFactory threadProvider)
    {
        this.accountProvider = accountProvider;
        this.notificationProvider = notificationProvider;
        this.featureProvider = featureProvider;
        this.deviceProvider = deviceProvider;
        this.networkProvider = networkProvider;
        this.identityProvider = identityProvider;
        this.scanProvider = scanProvider;
        this.registrationProvider = registrationProvider;
        this.locationProvider = locationProvider;
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
        this.sensorProvider = sensorProvider;
        this.alertProvider = alertProvider;
        this.policyProvider = policyProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.pairingProvider = pairingProvider;
        this.networksProvider = networksProvider;
        this.timerProvider = timerProvider;
        this.preferenceProvider = preferenceProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.cacheProvider = cacheProvider;
        this.computeProvider = computeProvider;
        this.ioProvider = ioProvider;
        this.flagProvider = flagProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.threadProvider = threadProvider;
    }

    @Override
    public final Object get()
    {
        // Every call resolves all 26 providers and builds a new RegistrationProvisioner. Whether a
        // provider hands back a shared instance is up to that provider. Arguments are positional
        // and must follow the RegistrationProvisioner constructor exactly, because several
        // providers have identical types.
        return new RegistrationProvisioner(accountProvider.get(), notificationProvider.get(),
                featureProvider.get(), deviceProvider.get(),
                networkProvider.get(), identityProvider.get(),
                scanProvider.get(), registrationProvider.get(),
                locationProvider.get(), settingsProvider.get(),
                storageProvider.get(), sensorProvider.get(),
                alertProvider.get(), policyProvider.get(),
                subscriptionProvider.get(), pairingProvider.get(),
                networksProvider.get(), timerProvider.get(), preferenceProvider.get(),
                mainSchedulerProvider.get(), cacheProvider.get(),
                computeProvider.get(), ioProvider.get(),
                flagProvider.get(), ioSchedulerProvider.get(), threadProvider.get());
    }
}
