package app.provisioning3;

import account2.AccountSettingsProvider;
import actions.ActionHandler;
import app.sytara.error.AuthListener;
import app.billing.EnabledStateSource;
import app.billing.UpgradeErrorHandler;
import binding.DelegateProvider;
import binding.InstanceFactory;
import app.callback4.Source;
import com.peltara.plugin.notifications.internal.ReporterProvider;
import app.dialog.DialogFactory;
import app.enrollment.PremiumEligibilityChecker;
import app.entitlement4.RegistrationCacheManager;
import entitlement.RegistrationParametersSourceProvider;
import features.FeatureGroup;
import featuremodule.FeaturesRepositoryProvider;
import app.features.FeaturesRepository;
import inject.InstanceProvider;
import app.evsaza.EvsazaCommandHandler;
import modules.DialogFactoryProvider;
import modules.RegistrationParametersFactoryProvider;
import modules.RxObjectProvider;
import modules.SkuInfoMapperProvider;
import app.registration.twilio.RegistrationParametersFactory;
import premium.provisioning.PremiumActivationService;
import premium.provisioning.PremiumStateCallback;
import premium.provisioning.PremiumStatusStore;
import premium.provisioning.SkuInfo;
import premium.provisioning.SubscriptionStatusReader;
import reactive.Function2;
import app.registration.params.RegistrationParametersSource;
import app.analytics6.Reporter;
import app.registration3.RegistrationRepository;
import rxmodule.RxInstanceProvider;
import app.reactive.ValueSubject;

/**
 * Dependency-injection factory that builds an UpgradeRegistrationCoordinator from twenty-six
 * providers. The providers are only stored at construction; none is read until get() runs, so a
 * failing provider only fails when an instance is requested.
 */
public final class RegistrationFactory implements InstanceFactory {
    public final InstanceProvider<AccountSettingsProvider> accountSettingsProvider;
    public final InstanceProvider<DialogFactory> dialogFactoryProvider;
    public final InstanceProvider<AuthListener> authListenerProvider;
    public final InstanceProvider<FeaturesRepository> featuresRepositoryProvider;
    public final InstanceProvider<Function2<String, FeaturesRepository, SkuInfo>> skuInfoMapperProvider;
    public final InstanceProvider<PremiumEligibilityChecker> eligibilityCheckerProvider;
    public final InstanceProvider<EvsazaCommandHandler> commandHandlerProvider;
    public final InstanceProvider<Reporter> reporterProvider;
    public final InstanceProvider<RegistrationParametersSource> registrationParametersSourceProvider;
    public final InstanceProvider<SubscriptionStatusReader> subscriptionStatusReaderProvider;
    public final InstanceProvider<PremiumStatusStore> premiumStatusStoreProvider;
    public final InstanceProvider<ActionHandler> actionHandlerProvider;
    public final InstanceProvider<RegistrationRepository> registrationRepositoryProvider;
    public final InstanceProvider<PremiumActivationService> premiumActivationServiceProvider;
    public final InstanceProvider<Source> sourceProvider;
    public final InstanceProvider<PremiumStateCallback> premiumStateCallbackProvider;
    public final InstanceProvider<RegistrationParametersFactory> registrationParametersFactoryProvider;
    public final InstanceProvider<RegistrationCacheManager> registrationCacheManagerProvider;
    public final InstanceProvider<EnabledStateSource> enabledStateSourceProvider;
    public final InstanceProvider<UpgradeErrorHandler> upgradeErrorHandlerProvider;
    /**
     * The three FeatureGroup providers are told apart only by position; their order must match the
     * coordinator's parameters.
     */
    public final InstanceProvider<FeatureGroup> firstFeatureGroupProvider;
    public final InstanceProvider<FeatureGroup> secondFeatureGroupProvider;
    public final InstanceProvider<FeatureGroup> thirdFeatureGroupProvider;
    public final InstanceProvider<ValueSubject<Boolean>> booleanSubjectProvider;
    /**
     * Both rx.Scheduler providers have the same type, so only their position tells them apart.
     */
    public final InstanceProvider<rx.Scheduler> firstRxProvider;
    public final InstanceProvider<rx.Scheduler> secondRxProvider;

    /**
     * Builds a new coordinator on every call and calls get() on every provider each time. Whether
     * dependencies are shared between coordinators depends on each provider, not on this factory.
     * The argument order must match the coordinator constructor exactly. Swapping two providers of
     * the same type, such as the FeatureGroup or rx.Scheduler ones, still compiles but wires the wrong
     * instance.
     */
    @Override
    public Object get() {
        return new UpgradeRegistrationCoordinator(this.accountSettingsProvider.get(), this.dialogFactoryProvider.get(), this.authListenerProvider.get(), this.featuresRepositoryProvider.get(), this.skuInfoMapperProvider.get(), this.eligibilityCheckerProvider.get(), this.commandHandlerProvider.get(), this.reporterProvider.get(), this.registrationParametersSourceProvider.get(), this.subscriptionStatusReaderProvider.get(), this.premiumStatusStoreProvider.get(), this.actionHandlerProvider.get(), this.registrationRepositoryProvider.get(), this.premiumActivationServiceProvider.get(), this.sourceProvider.get(), this.premiumStateCallbackProvider.get(), this.registrationParametersFactoryProvider.get(), this.registrationCacheManagerProvider.get(), this.enabledStateSourceProvider.get(), this.upgradeErrorHandlerProvider.get(), this.firstFeatureGroupProvider.get(), this.secondFeatureGroupProvider.get(), this.thirdFeatureGroupProvider.get(), this.booleanSubjectProvider.get(), this.firstRxProvider.get(), this.secondRxProvider.get());
    }

    /**
     * Parameter order mirrors both the field order and the get() argument order, so keep all three
     * in step when adding a dependency. Raw InstanceProvider arguments are stored without type
     * checks. A provider that yields the wrong type fails with ClassCastException only when get()
     * passes its value on, not here.
     */
    public RegistrationFactory(DelegateProvider accountSettingsProvider, DialogFactoryProvider dialogFactoryProvider, InstanceProvider authListenerProvider, FeaturesRepositoryProvider featuresRepositoryProvider, SkuInfoMapperProvider skuInfoMapperProvider, InstanceProvider eligibilityCheckerProvider, InstanceProvider commandHandlerProvider, ReporterProvider reporterProvider, RegistrationParametersSourceProvider registrationParametersSourceProvider, InstanceProvider subscriptionStatusReaderProvider, InstanceProvider premiumStatusStoreProvider, InstanceProvider actionHandlerProvider, InstanceProvider registrationRepositoryProvider, InstanceProvider premiumActivationServiceProvider, InstanceProvider sourceProvider, InstanceProvider premiumStateCallbackProvider, RegistrationParametersFactoryProvider registrationParametersFactoryProvider, InstanceProvider registrationCacheManagerProvider, InstanceProvider enabledStateSourceProvider, InstanceProvider upgradeErrorHandlerProvider, InstanceProvider firstFeatureGroupProvider, InstanceProvider secondFeatureGroupProvider, InstanceProvider thirdFeatureGroupProvider, InstanceProvider booleanSubjectProvider, RxObjectProvider firstRxProvider, RxInstanceProvider secondRxProvider) {
        this.accountSettingsProvider = accountSettingsProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.authListenerProvider = authListenerProvider;
        this.featuresRepositoryProvider = featuresRepositoryProvider;
        this.skuInfoMapperProvider = skuInfoMapperProvider;
        this.eligibilityCheckerProvider = eligibilityCheckerProvider;
        this.commandHandlerProvider = commandHandlerProvider;
        this.reporterProvider = reporterProvider;
        this.registrationParametersSourceProvider = registrationParametersSourceProvider;
        this.subscriptionStatusReaderProvider = subscriptionStatusReaderProvider;
        this.premiumStatusStoreProvider = premiumStatusStoreProvider;
        this.actionHandlerProvider = actionHandlerProvider;
        this.registrationRepositoryProvider = registrationRepositoryProvider;
        this.premiumActivationServiceProvider = premiumActivationServiceProvider;
        this.sourceProvider = sourceProvider;
        this.premiumStateCallbackProvider = premiumStateCallbackProvider;
        this.registrationParametersFactoryProvider = registrationParametersFactoryProvider;
        this.registrationCacheManagerProvider = registrationCacheManagerProvider;
        this.enabledStateSourceProvider = enabledStateSourceProvider;
        this.upgradeErrorHandlerProvider = upgradeErrorHandlerProvider;
        this.firstFeatureGroupProvider = firstFeatureGroupProvider;
        this.secondFeatureGroupProvider = secondFeatureGroupProvider;
        this.thirdFeatureGroupProvider = thirdFeatureGroupProvider;
        this.booleanSubjectProvider = booleanSubjectProvider;
        this.firstRxProvider = firstRxProvider;
        this.secondRxProvider = secondRxProvider;
    }
}
