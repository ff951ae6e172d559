/*
 * Builds an UpgradeRegistrationCoordinator from twenty-six injected providers. The constructor
 * stores each provider in a final field, and get() pulls one value from every provider and passes
 * them by position to the coordinator constructor. Apart from the provider references the factory
 * holds no state, so calls to get() do not affect each other. The bound providers, not this class,
 * decide whether the coordinator receives fresh or shared instances. Many providers share their
 * type with no other provider, but the FeatureGroup and rx.Scheduler ones do not, which makes
 * their position the only link between field and argument.
 */
package app.provisioning3;

import account2.AccountSettingsProvider;
import actions.ActionHandler;
import app.sytara.error.AuthListener;
import app.billing.EnabledStateSource;
import app.billing.UpgradeErrorHandler;
import binding.DelegateProvider;
import javax.inject.Provider;
import app.callback4.Source;
import com.peltara.plugin.notifications.internal.ReporterProvider;
import app.dialog.DialogFactory;
import app.enrollment.PremiumEligibilityChecker;
import app.entitlement4.RegistrationCacheManager;
import entitlement.RegistrationParametersSourceProvider;
import features.FeatureGroup;
import featuremodule.FeaturesRepositoryProvider;
import app.features.FeaturesRepository;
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
 * Implements the raw javax.inject.Provider, so get() returns Object and callers must cast the
 * result to UpgradeRegistrationCoordinator.
 */
public final class RegistrationFactory implements Provider {
    /**
     * Each field is final and set once in the constructor, so the wiring cannot change after
     * construction.
     */
    public final Provider<AccountSettingsProvider> accountSettingsProvider;
    public final Provider<DialogFactory> dialogFactoryProvider;
    public final Provider<AuthListener> authListenerProvider;
    public final Provider<FeaturesRepository> featuresRepositoryProvider;
    /**
     * Supplies a two-argument function that, from its type, turns a String and a
     * FeaturesRepository into a SkuInfo; get() hands the function itself to the coordinator and
     * never applies it here.
     */
    public final Provider<Function2<String, FeaturesRepository, SkuInfo>> skuInfoMapperProvider;
    public final Provider<PremiumEligibilityChecker> eligibilityCheckerProvider;
    public final Provider<EvsazaCommandHandler> commandHandlerProvider;
    public final Provider<Reporter> reporterProvider;
    public final Provider<RegistrationParametersSource> registrationParametersSourceProvider;
    public final Provider<SubscriptionStatusReader> subscriptionStatusReaderProvider;
    public final Provider<PremiumStatusStore> premiumStatusStoreProvider;
    public final Provider<ActionHandler> actionHandlerProvider;
    public final Provider<RegistrationRepository> registrationRepositoryProvider;
    public final Provider<PremiumActivationService> premiumActivationServiceProvider;
    public final Provider<Source> sourceProvider;
    public final Provider<PremiumStateCallback> premiumStateCallbackProvider;
    /**
     * The parameters factory and the parameters source come from separate providers and reach the
     * coordinator as separate arguments, so replacing one does not affect the other.
     */
    public final Provider<RegistrationParametersFactory> registrationParametersFactoryProvider;
    public final Provider<RegistrationCacheManager> registrationCacheManagerProvider;
    public final Provider<EnabledStateSource> enabledStateSourceProvider;
    public final Provider<UpgradeErrorHandler> upgradeErrorHandlerProvider;
    /**
     * The field names only number the groups; what each group holds is decided by whichever
     * provider is bound to that position.
     */
    public final Provider<FeatureGroup> firstFeatureGroupProvider;
    public final Provider<FeatureGroup> secondFeatureGroupProvider;
    public final Provider<FeatureGroup> thirdFeatureGroupProvider;
    /**
     * Whether each coordinator gets its own ValueSubject or all coordinators observe one shared
     * subject depends entirely on the bound provider.
     */
    public final Provider<ValueSubject<Boolean>> booleanSubjectProvider;
    /**
     * Both rx.Scheduler providers have the same type, so only their position tells them apart.
     */
    public final Provider<rx.Scheduler> firstRxProvider;
    /**
     * Filled from an RxInstanceProvider while firstRxProvider comes from an RxObjectProvider; the
     * constructor parameter types are the only place where the two schedulers can be told apart.
     */
    public final Provider<rx.Scheduler> secondRxProvider;

    /**
     * Builds a new coordinator on every call and calls get() on every provider each time. Whether
     * dependencies are shared between coordinators depends on each provider, not on this factory.
     * The argument order must match the coordinator constructor exactly. Swapping two providers of
     * the same type, such as the FeatureGroup or rx.Scheduler ones, still compiles but wires the wrong
     * instance.
     */
    @Override
    public Object get() {
        // Java evaluates the arguments left to right, so providers are queried in this order; if
        // any provider's get() throws, the later providers are not called and no coordinator is
        // built.
        return new UpgradeRegistrationCoordinator(this.accountSettingsProvider.get(), this.dialogFactoryProvider.get(), this.authListenerProvider.get(), this.featuresRepositoryProvider.get(), this.skuInfoMapperProvider.get(), this.eligibilityCheckerProvider.get(), this.commandHandlerProvider.get(), this.reporterProvider.get(), this.registrationParametersSourceProvider.get(), this.subscriptionStatusReaderProvider.get(), this.premiumStatusStoreProvider.get(), this.actionHandlerProvider.get(), this.registrationRepositoryProvider.get(), this.premiumActivationServiceProvider.get(), this.sourceProvider.get(), this.premiumStateCallbackProvider.get(), this.registrationParametersFactoryProvider.get(), this.registrationCacheManagerProvider.get(), this.enabledStateSourceProvider.get(), this.upgradeErrorHandlerProvider.get(), this.firstFeatureGroupProvider.get(), this.secondFeatureGroupProvider.get(), this.thirdFeatureGroupProvider.get(), this.booleanSubjectProvider.get(), this.firstRxProvider.get(), this.secondRxProvider.get());
    }

    /**
     * Parameter order mirrors both the field order and the get() argument order, so keep all three
     * in step when adding a dependency. Raw Provider arguments are stored without type
     * checks. A provider that yields the wrong type fails with ClassCastException only when get()
     * passes its value on, not here.
     */
    public RegistrationFactory(DelegateProvider accountSettingsProvider, DialogFactoryProvider dialogFactoryProvider, Provider authListenerProvider, FeaturesRepositoryProvider featuresRepositoryProvider, SkuInfoMapperProvider skuInfoMapperProvider, Provider eligibilityCheckerProvider, Provider commandHandlerProvider, ReporterProvider reporterProvider, RegistrationParametersSourceProvider registrationParametersSourceProvider, Provider subscriptionStatusReaderProvider, Provider premiumStatusStoreProvider, Provider actionHandlerProvider, Provider registrationRepositoryProvider, Provider premiumActivationServiceProvider, Provider sourceProvider, Provider premiumStateCallbackProvider, RegistrationParametersFactoryProvider registrationParametersFactoryProvider, Provider registrationCacheManagerProvider, Provider enabledStateSourceProvider, Provider upgradeErrorHandlerProvider, Provider firstFeatureGroupProvider, Provider secondFeatureGroupProvider, Provider thirdFeatureGroupProvider, Provider booleanSubjectProvider, RxObjectProvider firstRxProvider, RxInstanceProvider secondRxProvider) {
        // Fields are assigned without null checks, so a null provider is accepted here and only
        // fails with a NullPointerException on the first call to get().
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
        // All fields are final, so under the Java memory model other threads see them fully set
        // once the constructor has finished, provided the reference does not escape before then.
        this.secondRxProvider = secondRxProvider;
    }
}
