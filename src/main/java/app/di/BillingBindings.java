package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import account2.AccountSettings;
import account2.AccountSettingsProvider;
import app.analytics.AnalyticsComponent;
import analytics.events.AccountChangeEvents;
import app.analytics.AnalyticsListener;
import app.analytics.events3.UpgradeAccountScreenViewEvent;
import app.analytics6.PlanInfoProvider;
import app.analytics8.AnalyticsHelper;
import app.billing.EnabledStateSource;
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
                return get();
            }

            @Override
            public UpgradeComponent get() {
                return upgradeComponent(graph);
            }
        });
    }

    /**
     * The upgrade screen's component: its view model over the account, the plan charges that the
     * onboarding reads, the carrier's provisioning and the upgrade manager, looked up when unlock
     * is pressed; errors mapped as the onboarding maps them.
     */
    static UpgradeComponent upgradeComponent(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        SharedPreferences preferences = application.getSharedPreferences(application.getPackageName() + "_preferences", 0);
        AnalyticsHelper analytics = graph.get(AnalyticsHelper.class);
        PlanInfoProvider plan = new PlanInfoProvider();
        plan.featureFlags = ((OnboardingBindings.Account) graph.get(AccountComponent.class)).featureStore;
        CardsRouteProvider.Factory cards = new CardsRouteProvider.Factory() {
            @Override
            public CardsRouteProvider get() {
                return createCards(new CardsModule());
            }

            @Override
            public CardsRouteProvider createCards(CardsModule module) {
                UpgradeAccountViewModel viewModel = module.provideViewModel(graph.get(Navigator.class), new Account(graph),
                        OnboardingBindings.attSimGroup(graph), graph.get(PremiumActivationService.class),
                        () -> graph.get(EnabledStateSource.class).observeEnabled(),
                        new UpgradeErrorMapper2(new RegistrationCacheManager() {
                            // The registration cache's manager (ProvisioningCacheManager) is not in
                            // the build: the request is logged.
                            @Override
                            public void clearRegistrationCache(String loggingPref) {
                                LoggerFactory.getLogger(UpgradeErrorMapper2.class).info("Prov " + loggingPref + " - registration cache clear requested");
                            }
                        }, new AuthListener() {
                            // The error event reporter (SytaraErrorEventReporter) is not in the build:
                            // the event is logged.
                            @Override
                            public void addListener(app.sytara.error.OnboardingSytaraErrorEventData event) {
                                LoggerFactory.getLogger(UpgradeErrorMapper2.class).info("upgrade error event " + event);
                            }
                        }),
                        new SharedPreferencesTransitionStore(preferences), OnboardingBindings.planCharges(graph),
                        OnboardingBindings.privacyUrls(graph), new UpgradeAccountScreenViewEvent(analytics),
                        new ConnectivityObserverImpl(application), new HelpItemsProvider(OnboardingBindings.attSimGroup(graph)),
                        Schedulers.from(application.getMainExecutor()), Schedulers.io(), new AccountChangeEvents(analytics, plan));
                return () -> viewModel;
            }
        };
        Map<Class<?>, Factory<Provider<?>>> builders = new HashMap<>();
        builders.put(CardsRouteProvider.Factory.class, () -> cards);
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
