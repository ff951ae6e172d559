package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import java.util.HashSet;

import account2.AccountSettings;
import account2.AccountSettingsProvider;
import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsListener;
import app.cashier.CashierClient;
import app.cashier.CashierRestClient;
import app.cashier.Placeholder;
import app.device2.ConnectivityHelper;
import app.device2.DeviceInfo;
import app.partner.BrandingPreferencesMigrator;
import app.telephony.DeviceCarrierInfo;
import com.peltara.restclient.RestClientConfig;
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
