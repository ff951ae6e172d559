/*
 * Injection factory holding twenty-six providers; each get call pulls one value from every
 * provider and passes them positionally to a new RegistrationProvisioner. Nothing is cached here,
 * so every get builds a new provisioner, while whether the dependencies are fresh or shared is up
 * to each provider. The argument order in get must match RegistrationProvisioner's constructor
 * exactly, and because several providers supply the same type, a misordered pair of those would
 * still compile.
 */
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
    /**
     * Field names do not follow the supplied types, for example alertProvider supplies an
     * ActionHandler and timerProvider an UpgradeErrorHandler; go by the type parameter when
     * wiring.
     */
    public final javax.inject.Provider<ActionHandler> alertProvider;
    public final javax.inject.Provider<AccountSettingsProvider> accountProvider;
    /**
     * cacheProvider, computeProvider and ioProvider all supply FeatureGroup, so only their
     * positions in get tell them apart.
     */
    public final javax.inject.Provider<FeatureGroup> cacheProvider;
    public final javax.inject.Provider<FeatureGroup> computeProvider;
    public final javax.inject.Provider<rx.subjects.BehaviorSubject<Boolean>> flagProvider;
    public final javax.inject.Provider<FeatureGroup> ioProvider;
    /**
     * ioSchedulerProvider and threadProvider both supply an rx.Scheduler; swapping them in get
     * would still compile.
     */
    public final javax.inject.Provider<rx.Scheduler> ioSchedulerProvider;
    public final javax.inject.Provider<DeviceRegistrationEvents> preferenceProvider;

    public final javax.inject.Provider<UpgradeErrorHandler> timerProvider;

    public final javax.inject.Provider<Source> notificationProvider;
    public final javax.inject.Provider<StorageProvider> featureProvider;
    /**
     * Supplies a two-argument function from a String and a StorageProvider to SkuInfo; the
     * provisioner receives the function itself, not a computed SkuInfo.
     */
    public final javax.inject.Provider<rx.functions.Func2<String, StorageProvider, SkuInfo>> deviceProvider;
    public final javax.inject.Provider<EvsazaCommandHandler> networkProvider;
    public final javax.inject.Provider<AuthListener> identityProvider;
    public final javax.inject.Provider<RegistrationRepository> scanProvider;
    public final javax.inject.Provider<RegistrationParametersSource> registrationProvider;
    public final javax.inject.Provider<PremiumActivationService> locationProvider;
    public final javax.inject.Provider<PremiumStatusStore> settingsProvider;
    public final javax.inject.Provider<PremiumEligibilityChecker> storageProvider;
    public final javax.inject.Provider<SubscriptionStatusReader> sensorProvider;

    public final javax.inject.Provider<PremiumStateCallback> policyProvider;
  public final javax.inject.Provider<RegistrationParametersFactory> subscriptionProvider;
    public final javax.inject.Provider<RegistrationCacheManager> pairingProvider;
    public final javax.inject.Provider<rx.Scheduler> threadProvider;
    public final javax.inject.Provider<ModuleObjectFactory> mainSchedulerProvider;
  public final javax.inject.Provider<EnabledStateSource> networksProvider;


    /**
     * Parameters arrive in the order of RegistrationProvisioner's arguments, not the field
     * declaration order. Raw Provider parameters are assigned to typed fields without a check, so
     * a provider of the wrong type is not detected here; the mismatch surfaces as a
     * ClassCastException when get passes its value on. Parameters with factory class types must
     * themselves be Providers of the matching field type for the assignments to compile.
     */
    public ServiceFactory(ro0.b_2 accountProvider, ObservableModuleFactory notificationProvider,
                         ServiceSwitchFactory featureProvider, FeatureServiceFactory deviceProvider,
                         javax.inject.Provider networkProvider, javax.inject.Provider identityProvider,
                         NotificationsProviders scanProvider, SwitchingProviderOne registrationProvider,
                         javax.inject.Provider locationProvider, javax.inject.Provider settingsProvider,
                         javax.inject.Provider storageProvider, javax.inject.Provider sensorProvider,
                         javax.inject.Provider alertProvider, javax.inject.Provider policyProvider,
                         ParametersModuleFactory subscriptionProvider, javax.inject.Provider pairingProvider,
                         javax.inject.Provider networksProvider, javax.inject.Provider timerProvider,
                         javax.inject.Provider preferenceProvider, javax.inject.Provider mainSchedulerProvider,
                         javax.inject.Provider cacheProvider, javax.inject.Provider computeProvider,
                         javax.inject.Provider ioProvider, javax.inject.Provider flagProvider,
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

    /**
     * Declared to return Object through the raw Factory type; the runtime value is a new
     * RegistrationProvisioner on each call.
     */
    @Override
    public final Object get()
    {
        // Each call asks all twenty-six providers in the listed order; a provider that throws
        // aborts the call before later providers are asked and no provisioner is built.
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
