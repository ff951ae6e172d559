package app.di;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import account2.AccountSettings;
import account2.AccountSettingsProvider;
import app.analytics.AnalyticsComponent;
import analytics.events.AccountChangeEvents;
import app.analytics.AnalyticsListener;
import app.analytics.events3.UpgradeAccountScreenViewEvent;
import app.analytics6.PlanInfoProvider;
import app.analytics8.AnalyticsHelper;
import analytics.events.InAppPurchaseEvents;
import app.account3.AccountObservables;
import app.analytics.events3.PlanPurchaseScreenViewEvent;
import app.analytics.events3.ComparePlanScreenViewEvent;
import app.analytics2.UpsellTracker;
import analytics.events.DeviceRegistrationEvents;
import androidx.browser.customtabs.CustomTabsIntent;
import app.ralrilor.PlanFeatureHeader;
import app.ralrilor.RalriLorFeatures;
import app.ralrilor.RalriLorScreen;
import app.ralrilor.RalriLorSection;
import app.ralrilor.RalriLorViewModel;
import app.analytics6.AnalyticsAttribute;
import app.analytics6.Reporter;
import app.auth.ServiceEligibilityStore;
import app.billing.PlanRepository;
import app.billing.PreferencesHolder;
import app.billing.ProgressView;
import app.billing.ProvisioningPresenter;
import app.billing.PurchaseProcessor2;
import app.enrollment.ServiceEligibilityChecker;
import app.features.FeaturesRepository;
import app.features.FeaturesState;
import app.premium4.AccountStateManager;
import app.provisioning5.SelfHealingService;
import app.network.lookup.NetworkLookup;
import app.skus.GooglePremiumStatus;
import app.skus.PremiumSmartnetworkStatus;
import app.toggle.ActivityResultHandler;
import billing.BillingPurchaseListener;
import billing.InAppBillingManagerWrapper;
import billing.PurchasePrefs;
import com.att.mobilesecurity.ui.onboarding.upgrade.AccountUpgradeManager;
import entitlement2.AccountState;
import entitlement2.EntitlementState;
import premium.provisioning.PremiumStateCallback;
import premium.provisioning.ProvisioningSnapshot;
import premium.provisioning.ProvisioningStateProvider;
import premium.provisioning.TransitionState;
import provisioning.EligibilityPolicy;
import provisioning.EligibilityRules;
import store.AccountStore;
import subjects.AuthDataSubject;
import app.entitlement4.RegistrationCacheManager;
import app.init2.BuilderBindings;
import app.init2.Provider;
import app.inject.Factory;
import app.items.HelpItemsProvider;
import app.navigation2.Navigator;
import app.premium.transition.SharedPreferencesTransitionStore;
import app.sytara.error.AuthListener;
import app.upgrade2.UpgradeErrorMapper2;
import app.util.ConnectivityObserverImpl;
import account2.AccountComponent;
import com.att.mobilesecurity.compose.provisioning.upgrade.UpgradeComponent;
import premium.provisioning.PremiumActivationService;
import upgradeaccount2.ActivityHolder;
import upgradeaccount2.CardsRouteProvider;
import upgradeaccount2.UpgradeAccountViewModel;
import app.cashier.CashierClient;
import app.cashier.CashierRestClient;
import app.cashier.Placeholder;
import app.device2.ConnectivityHelper;
import app.device2.DeviceInfo;
import app.partner.BrandingPreferencesMigrator;
import app.telephony.DeviceCarrierInfo;
import com.peltara.restclient.RestClientConfig;
import com.peltara.shaded.slf4j.LoggerFactory;
import cards.CardsModule;
import crypto2.Crypto;
import entitlement.PreferenceSource;
import features.FeatureGroup;
import managedservices.ManagedService;
import redeem.RedeemCodeHandler;
import redeem.RedeemPreferences;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import secureprefs.SecurePreferenceCache;

/**
 * Part 15's providers in the graph (plans, subscription, billing, redeem): the cashier client that
 * redeems codes and verifies purchases over the graph's rest client, and the redeem relay handler
 * that ShellBindings adds to the relay.
 */
final class BillingBindings {
    private BillingBindings() {
    }

    static void bind(AppComponent2 graph) {
        graph.bindBuilder(UpgradeComponent.Factory.class, () -> new UpgradeComponent.Factory() {
            /** The component holds nothing of the activity. */
            @Override
            public UpgradeComponent create(ActivityHolder builderParams) {
                return upgradeComponent(graph, builderParams.getActivity());
            }

            /** Without an activity the store's purchase flow can't be shown: it fails. */
            @Override
            public UpgradeComponent get() {
                return upgradeComponent(graph, null);
            }
        });
    }

    /**
     * The upgrade screen's component: its view model over the account, the plan charges that the
     * onboarding reads, the carrier's provisioning and the upgrade manager, made when unlock is
     * pressed, which shows the store's purchase flow on the activity; errors mapped as the
     * onboarding maps them.
     */
    static UpgradeComponent upgradeComponent(AppComponent2 graph, Activity activity) {
        Application application = graph.applicationHolder.application;
        SharedPreferences preferences = application.getSharedPreferences(application.getPackageName() + "_preferences", 0);
        AnalyticsHelper analytics = graph.get(AnalyticsHelper.class);
        PlanInfoProvider plan = new PlanInfoProvider();
        plan.featureFlags = ((OnboardingBindings.Account) graph.get(AccountComponent.class)).featureStore;
        // The line's eligibility as the carrier's provisioning last stored it.
        plan.subscriptionInfo = new ServiceEligibilityStore(new SecurePreferenceCache(preferences, Crypto.shared()));
        // Made with the screen, so that the store's billing client is set up (on the main thread)
        // before unlock is pressed.
        AccountUpgradeManager manager = upgradeManager(graph, activity);
        CardsRouteProvider.Factory cards = new CardsRouteProvider.Factory() {
            @Override
            public CardsRouteProvider get() {
                return createCards(new CardsModule());
            }

            @Override
            public CardsRouteProvider createCards(CardsModule module) {
                UpgradeAccountViewModel viewModel = module.provideViewModel(graph.get(Navigator.class), new Account(graph),
                        OnboardingBindings.attSimGroup(graph), graph.get(PremiumActivationService.class),
                        manager,
                        new UpgradeErrorMapper2(OnboardingBindings.registrationCache(graph), graph.get(AuthListener.class)),
                        new SharedPreferencesTransitionStore(preferences), OnboardingBindings.planCharges(graph),
                        OnboardingBindings.privacyUrls(graph), new UpgradeAccountScreenViewEvent(analytics),
                        new ConnectivityObserverImpl(application), new HelpItemsProvider(OnboardingBindings.attSimGroup(graph)),
                        Schedulers.from(application.getMainExecutor()), Schedulers.io(), new AccountChangeEvents(analytics, plan));
                return () -> viewModel;
            }
        };
        Map<Class<?>, Factory<Provider<?>>> builders = new HashMap<>();
        builders.put(CardsRouteProvider.Factory.class, () -> cards);
        builders.put(RalriLorScreen.Builder.class, () -> ralriLor(graph, preferences));
        return new UpgradeComponent() {
            @Override
            public BuilderBindings getLifecycleOwner() {
                return new BuilderBindings(builders);
            }

            /** Nothing is held for the screen beyond the view model, which clears itself. */
            @Override
            public void dismiss() {
            }
        };
    }

    /**
     * The compare-plans screen's component: its view model over the features of each plan (calls
     * and texts, identity and passwords, internet, device), the device's registration and the
     * program's web pages. The custom tab settings are not used by it.
     */
    @SuppressWarnings("unchecked")
    static RalriLorScreen.Builder ralriLor(AppComponent2 graph, SharedPreferences preferences) {
        return new RalriLorScreen.Builder() {
            @Override
            public RalriLorScreen.Builder setCustomTabsIntent(CustomTabsIntent customTabsIntent) {
                return this;
            }

            @Override
            public RalriLorScreen get() {
                Application application = graph.applicationHolder.application;
                AnalyticsHelper analytics = graph.get(AnalyticsHelper.class);
                List<RalriLorSection> sections = List.of(
                        new RalriLorSection(PlanFeatureHeader.CallsHeader.header, RalriLorFeatures.braroTec),
                        new RalriLorSection(PlanFeatureHeader.IdentityHeader.header, RalriLorFeatures.identityFeatures),
                        new RalriLorSection(PlanFeatureHeader.NetworkHeader.header, RalriLorFeatures.networkFeatures),
                        new RalriLorSection(PlanFeatureHeader.DeviceHeader.header, RalriLorFeatures.deviceFeatures));
                RalriLorViewModel viewModel = new RalriLorViewModel(() -> sections,
                        OnboardingBindings.registrationProvisioner(graph, OnboardingBindings.registrationCache(graph)),
                        new SharedPreferencesTransitionStore(preferences), OnboardingBindings.webPages(graph),
                        graph.get(Navigator.class), new DeviceRegistrationEvents(analytics),
                        new ConnectivityObserverImpl(application), new ComparePlanScreenViewEvent(analytics),
                        new app.analytics.events3.ErrorEvents(analytics), new UpsellTracker(analytics),
                        OnboardingBindings.attSimGroup(graph), Schedulers.io(),
                        graph.get(NetworkLookup.class).get("snap_authentication"));
                return () -> viewModel;
            }
        };
    }

    /**
     * The upgrade manager of the upgrade screen: the line's eligibility on the carrier's
     * provisioning (its rules, self-healing and the service account update with the store's
     * receipt), the cashier's payment plan and the plan charges, and the store's purchase flow on
     * the activity, verified with the cashier (ProvisioningPresenter).
     */
    static AccountUpgradeManager upgradeManager(AppComponent2 graph, Activity activity) {
        Application application = graph.applicationHolder.application;
        SharedPreferences preferences = application.getSharedPreferences(application.getPackageName() + "_preferences", 0);
        NetworkLookup groups = graph.get(NetworkLookup.class);
        AccountSettingsProvider account = new Account(graph);
        AccountStateManager accountStateManager = ((OnboardingBindings.Account) graph.get(AccountComponent.class)).accountStateManager;
        PremiumActivationService carrier = graph.get(PremiumActivationService.class);
        EligibilityPolicy policy = new EligibilityPolicy();
        EligibilityRules rules = new EligibilityRules(policy);
        FeatureGroup zeroRated = groups.get("zero_rated_eligible");
        ServiceEligibilityChecker eligibility = new ServiceEligibilityChecker(carrier, policy, rules, zeroRated);
        SharedPreferencesTransitionStore transitions = new SharedPreferencesTransitionStore(preferences);
        PreferencesHolder receipts = new PreferencesHolder(preferences);
        Reporter userAttributes = userAttributes();
        AnalyticsHelper analytics = graph.get(AnalyticsHelper.class);
        AnalyticsListener listener = graph.get(AnalyticsComponent.class).getListener();
        PremiumSmartnetworkStatus skus = new PremiumSmartnetworkStatus();
        PremiumStateCallback transitionStarted = accountType -> transitions.setStatus(TransitionState.PENDING, accountType);
        InAppBillingManagerWrapper store = new InAppBillingManagerWrapper(
                new BillingPurchaseListener(application, listener, new PurchasePrefs(preferences)), cashierClient(graph));
        PlanInfoProvider plan = new PlanInfoProvider();
        plan.featureFlags = ((OnboardingBindings.Account) graph.get(AccountComponent.class)).featureStore;
        // The line's eligibility as the carrier's provisioning last stored it.
        plan.subscriptionInfo = new ServiceEligibilityStore(new SecurePreferenceCache(preferences, Crypto.shared()));
        ProvisioningPresenter purchases = new ProvisioningPresenter(new PurchaseProcessor2(store), new ProgressView() {
            // The upgrade screen shows its own progress while unlock runs.
            @Override
            public void showProgress() {
                LoggerFactory.getLogger(ProvisioningPresenter.class).info("Prov-GIAB progress shown");
            }

            @Override
            public void hideProgress() {
                LoggerFactory.getLogger(ProvisioningPresenter.class).info("Prov-GIAB progress hidden");
            }
        }, new PlanPurchaseScreenViewEvent(analytics), new InAppPurchaseEvents(analytics, plan),
                Schedulers.io(), Schedulers.computation(), LoggerFactory.getLogger(ProvisioningPresenter.class), store,
                account, listener, () -> { }, activity, graph.get(AuthListener.class), AuthDataSubject.create());
        return new AccountUpgradeManager(entitlementChannels(account, skus), skuNames(skus),
                transitionSnapshots(account, transitions), policy, eligibility, rules, carrier, transitionStarted, purchases,
                new ActivityResultHandler(carrier, policy, transitionStarted, rules, eligibility, receipts, userAttributes,
                        zeroRated, groups.get("volte_ineligible"), Schedulers.io(),
                        LoggerFactory.getLogger(ActivityResultHandler.class)),
                new PlanRepository(cashierClient(graph), new DeviceCarrierInfo(application)),
                new SelfHealingService(carrier, policy, rules, eligibility, accountStateManager, receipts, userAttributes,
                        account, transitions, new GooglePremiumStatus()),
                transitions, OnboardingBindings.planCharges(graph), Schedulers.io(), zeroRated,
                LoggerFactory.getLogger(AccountUpgradeManager.class));
    }

    /**
     * Smallest binding, until the entitlement part comes in (SkuRepository asks the entitlement
     * server through EntitlementApi): the entitlement SKU that the account keeps, when it is one
     * of the plans', else none.
     */
    static AccountObservables entitlementChannels(AccountSettingsProvider account, FeaturesState skus) {
        return new AccountObservables() {
            @Override
            public Observable<String> observeChannels() {
                return Observable.fromCallable(() -> {
                    String sku = account.getSettings().sku();
                    for (String planSku : new String[]{skus.getRegion(), skus.getDeviceId(), skus.getAccountId()}) {
                        if (planSku.equalsIgnoreCase(sku)) {
                            return planSku;
                        }
                    }
                    return "AttSmartnetworkNone";
                });
            }

            /** The entitlement server's answer is not kept on the device: nothing to emit. */
            @Override
            public Observable<EntitlementState> observeEvents() {
                return Observable.empty();
            }
        };
    }

    /** Smallest binding, until the entitlement part comes in: the carrier plans' SKU names. */
    static FeaturesRepository skuNames(FeaturesState skus) {
        return new FeaturesRepository() {
            /** Nothing on the upgrade path reads the account store. */
            @Override
            public AccountStore getAccountStore() {
                return null;
            }

            @Override
            public FeaturesState getFeaturesState() {
                return skus;
            }

            /** The entitlement's account state is kept by the entitlement part. */
            @Override
            public void storeAccount(AccountState accountState) {
                LoggerFactory.getLogger(FeaturesRepository.class).info("entitlement account state " + accountState.getSku());
            }
        };
    }

    /**
     * Smallest binding, until ProvisioningController comes in with the entitlement part: the
     * stored transition with the account's type; a transition whose target the account has
     * reached is cleared, as PremiumTransitionCombiner does.
     */
    static ProvisioningStateProvider transitionSnapshots(AccountSettingsProvider account, SharedPreferencesTransitionStore store) {
        return () -> account.observeSettings().map(settings -> {
            AccountSettings.AccountType current = settings.accountType();
            String desiredName = store.getDescription();
            AccountSettings.AccountType desired = desiredName == null ? null : AccountSettings.AccountType.fromString(desiredName);
            if (desired == current) {
                store.refresh();
            }
            TransitionState state = desired == current ? TransitionState.NONE : store.getTransitionState();
            return new ProvisioningSnapshot() {
                @Override
                public AccountSettings.AccountType getCurrentPremiumState() {
                    return current;
                }

                @Override
                public AccountSettings.AccountType getDesiredPremiumState() {
                    return desired == current ? null : desired;
                }

                @Override
                public TransitionState getTransitionState() {
                    return state;
                }
            };
        });
    }

    /**
     * The user attributes of the analytics back end, which can't be had here: each is logged.
     */
    static Reporter userAttributes() {
        return new Reporter() {
            @Override
            public void report(AnalyticsAttribute attribute, Object value) {
                LoggerFactory.getLogger(Reporter.class).info("user attribute " + attribute + " = " + value);
            }

            @Override
            public void clear() {
                LoggerFactory.getLogger(Reporter.class).info("user attributes cleared");
            }

            @Override
            public void start() {
            }

            @Override
            public void stop() {
            }
        };
    }

    /**
     * The cashier client: its requests go through the rest client that the graph gives when they
     * are sent, to the cashier_client service that discovery names.
     */
    static CashierClient cashierClient(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        CashierRestClient restClient = new CashierRestClient(
                () -> graph.get(RestClientConfig.class).getRestClientProvider().getRestClient(),
                new ConnectivityHelper(application),
                // The rest client adds the service's token to each request by itself.
                () -> { });
        return new CashierClient(restClient, new Placeholder(), new Account(graph), new DeviceInfo(application),
                new DeviceCarrierInfo(application));
    }

    /**
     * The redeem relay handler: it redeems the code of a REDEEM_PREMIUM_CODE intent with the
     * cashier and follows the account until it turns premium.
     */
    static RedeemCodeHandler redeemCodeHandler(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        SharedPreferences preferences = application.getSharedPreferences(application.getPackageName() + "_preferences", 0);
        SecurePreferenceCache secureStorage = new SecurePreferenceCache(preferences, Crypto.shared());
        AnalyticsListener analytics = graph.get(AnalyticsComponent.class).getListener();
        Account account = new Account(graph);
        // The carrier, observers, feature flags, feature group and product that the migrator is
        // given are kept by it and read by nothing.
        BrandingPreferencesMigrator branding = new BrandingPreferencesMigrator(new DeviceCarrierInfo(application),
                new HashSet<>(), analytics, new PreferenceSource() { }, preferences, account,
                (FeatureGroup) null, BehaviorSubject.create(), new ManagedService() { }, secureStorage);
        Scheduler scheduler = Schedulers.io();
        // Redeemed on top of an existing partner, a premium result is final once the account is
        // paid.
        Observable<Boolean> accountPaid = Observable.defer(() -> account.observeSettings().map(AccountSettings::isPaid));
        return new RedeemCodeHandler(cashierClient(graph), scheduler, account,
                new RedeemPreferences(preferences, secureStorage), analytics, branding, accountPaid);
    }

    /**
     * The account settings that sign-in binds in the graph, read when they are used.
     */
    static final class Account implements AccountSettingsProvider {
        private final AppComponent2 graph;

        Account(AppComponent2 graph) {
            this.graph = graph;
        }

        @Override
        public AccountSettings getSettings() {
            return graph.get(AccountSettingsProvider.class).getSettings();
        }

        @Override
        public Observable<AccountSettings> observeSettings() {
            return graph.get(AccountSettingsProvider.class).observeSettings();
        }

        @Override
        public void setSettings(AccountSettings accountSettings) {
            graph.get(AccountSettingsProvider.class).setSettings(accountSettings);
        }
    }
}
