package app.di;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import app.auth.AccessTokenStore;
import app.callbacks4.SnapTokenComponent;
import app.callbacks4.SnapTokenDependencies;
import app.callbacks4.SnapTokenProvider;
import app.push.signing.PushTokenSigningKeyDetails;
import app.push.signing.PushTokenSigningKeyRepository;
import app.push.token.PushTokenRefresher;
import app.registration2.SecureRandomHolder;
import app.snap.token.SnapTokenConfig;
import app.snap.token.SnapTokenFetcher;
import provisioning.anonymous.AnonymousRegistrationManager;
import snap.SnapDeviceIdentityProvider;
import snap.ZenmeViaStore;
import standin.carrier.CarrierSnapToken;
import standin.push.LocalPushTokens;
import app.di.providers.LoggerHolder;
import app.network.result.ResultSource;
import app.snap.accesstoken.SnapAccessTokenClient;
import crypto2.Crypto;
import provisioning.AccessTokenManager;
import provisioning.HttpStatusMapper;
import provisioning.ProvisioningClient;
import provisioning.TokenValidityCheck;
import snap.SnapErrorMessageParser;
import subjects.AuthDataSubject;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsListener;
import app.metrics.MetricsBuilder;

import android.content.SharedPreferences;

import com.peltara.evsaza.android.AndroidEvsazaDatastore;
import com.peltara.plugin.account.internal.FeaturesFetchManager;
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidLegacyStorage;
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidStore;
import com.peltara.plugin.account.internal.settings.AccountSettingsLegacyStorage;
import com.peltara.restclient.RestClientConfig;
import com.peltara.restclient.RestClientProvider;

import account2.AccountChangeRecord;
import account2.AccountComponent;
import account2.KeyProvider;
import com.peltara.plugin.lmscommons.utils.Iso8601Dates;
import account2.AccountSettings;
import app.account2.AccountDependencies;
import app.account2.FeaturesFetcher;
import app.account2.FeaturesUpdater;
import app.account2.LegacyMigrationInitializer;
import app.account2.MigrationTriggers;
import app.config6.ConfigFeatureReader;
import app.config6.FeatureStore;
import app.config2.BuildInfo2;
import app.device2.SdkVersion;
import app.enrollment.DefaultAuthenticationStateSource;
import app.enrollment.PremiumEnrollmentManager;
import app.device2.ConnectivityHelper;
import app.events3.PlanChargesProvider;
import app.mivalor.urls.DiscoveryUrlProvider;
import app.mivalor.urls.RootDetectionApi;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.network.loader.PageLoader;
import app.network.lookup.NetworkLookup;
import privacy.PrivacyUrlFetcher;
import app.di3.GroupFactory;
import app.di3.InitializerConstants;
import app.preferences.SettingsStore;
import app.premium4.AccountStateManager;
import app.premium4.PremiumPreferences;
import app.relay.NorbeVioLauncher;
import app.skus.PremiumSmartnetworkStatus;
import attsim.AttSimUtils;
import com.peltara.plugin.lmscommons.utils.SharedInstanceHolder;
import features.ConstantFeatureGroup;
import features.FeatureGroup;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import scheduler.api.JobStoreProvider;

import app.flow.CarrierNumberAuthenticator;
import account.RegistrationErrorParser;
import app.account2.MasterTokenStore;
import app.di3.SnRegistrationFeature;
import app.registration.body.MockClusterOverrides;
import java.util.HashMap;
import snap.PushTokensSerializer;
import snap.SnapRegistrationRepository;
import snap.SnapRegistrationResultHandler;
import snap.SnapRegistrationResultParser;
import standin.analytics.LocalAnalytics;
import standin.carrier.CarrierNumberCheck;
import standin.carrier.CarrierProvisioning;
import standin.remoteconfig.LocalRemoteConfig;
import com.att.mobilesecurity.R;
import rx.subjects.BehaviorSubject;
import premium.provisioning.PremiumActivationService;
import provisioning.EligibilityPolicy;
import provisioning.EligibilityRules;
import androidx.room.Room;
import app.device2.MainThreadGuard;
import app.sytara.SenderComponent;
import app.sytara.error.AuthListener;
import app.sytara.error.ErrorEventProvider;
import app.sytara.error.PersistedSytaraErrorEventStateManager;
import app.sytara.error.SytaraErrorEventReporter;
import app.sytara.error.SytaraErrorEventStore;
import app.sytara.error.SytaraErrorLogSender;
import com.att.mobilesecurity.sytara.OnboardingSytaraErrorEventSenderImpl;
import com.att.mobilesecurity.sytara.db.OnboardingSytaraThrottleDb;
import com.peltara.acron.scheduler.internal.Placeholder;
import com.peltara.shaded.slf4j.Logger;
import errorevents.SytaraThrottleDbHolder;
import time.Clock;

/**
 * The onboarding and sign-in part's providers in the graph: the analytics logger and listener that
 * the rest client reports its calls to (kept locally, see stubs/standin/analytics), the carrier's
 * check of the phone number entered at onboarding and its provisioning server (stubs/standin/carrier),
 * and the legacy data
 * migration that ShellBindings adds to the relay.
 */
final class OnboardingBindings {
    private OnboardingBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        graph.bind(AnalyticsComponent.class, () -> {
            LocalAnalytics analytics = new LocalAnalytics();
            return new AnalyticsComponent() {
                @Override
                public Application application() {
                    return application;
                }

                @Override
                public MetricsBuilder getLogger() {
                    return analytics;
                }

                @Override
                public AnalyticsListener getListener() {
                    return analytics;
                }
            };
        });
        graph.bind(AccountComponent.class, () -> new Account(graph));
        graph.bind(CarrierNumberAuthenticator.class, () -> new CarrierNumberCheck(application));
        graph.bind(PremiumActivationService.class, () -> new CarrierProvisioning(application));
        // The remote configuration (stand-in, stubs/standin/remoteconfig) with the defaults that the
        // code gives it (R.xml.remote_config_defaults); it fetches as a start-up step.
        graph.bind(remoteconfig.PreferenceStore.class,
                () -> new LocalRemoteConfig(application, R.xml.remote_config_defaults, BehaviorSubject.create()));
        graph.bind(ErrorEventProvider.class, () -> new ErrorEvents(graph));
        graph.bind(AuthListener.class, () -> {
            ErrorEvents events = (ErrorEvents) graph.get(ErrorEventProvider.class);
            return new SytaraErrorEventReporter(events.counts, events.store, events.sender, () -> null,
                    Schedulers.io(), LoggerFactory.getLogger(SytaraErrorEventReporter.class.getName()));
        });
    }

    /**
     * The onboarding errors that are reported to the telemetry server: counted per error id in the
     * "onboarding_sytara_throttle" database and sent as one MivaLorErrorLog at most once a day, while
     * the remote configuration's error log limit is above zero and the account's "remote_config"
     * group is on (name chosen: nothing in the tree names the group). The analytics back end is a
     * stand-in with no user id, so no mparticleID goes with them.
     */
    static final class ErrorEvents implements ErrorEventProvider {
        final Application application;
        final PersistedSytaraErrorEventStateManager counts;
        final SytaraErrorEventStore store;
        final OnboardingSytaraErrorEventSenderImpl sender;

        ErrorEvents(AppComponent2 graph) {
            application = graph.applicationHolder.application;
            Logger logger = LoggerFactory.getLogger(ErrorEvents.class.getName());
            counts = new PersistedSytaraErrorEventStateManager(new Clock(), graph.get(remoteconfig.PreferenceStore.class),
                    graph.get(NetworkLookup.class).get("remote_config"),
                    application.getSharedPreferences("onboarding_sytara_errors", 0), logger);
            synchronized (SytaraThrottleDbHolder.lock) {
                if (SytaraThrottleDbHolder.database == null) {
                    SytaraThrottleDbHolder.database = Room.databaseBuilder(application,
                            OnboardingSytaraThrottleDb.class, "onboarding_sytara_throttle").build();
                }
            }
            store = new SytaraErrorEventStore(SytaraThrottleDbHolder.database.getThrottleDao(), logger);
            SytaraErrorLogSender logSender = new SytaraErrorLogSender(
                    new ZenmeViaStore(application.getSharedPreferences("snap_activation", 0)), Schedulers.io(),
                    graph.get(SenderComponent.class).getSender(), logger);
            sender = new OnboardingSytaraErrorEventSenderImpl(counts, logSender, store, new Clock(),
                    graph.get(JobStoreProvider.class), new Placeholder(), new MainThreadGuard(), logger);
        }

        @Override
        public Application application() {
            return application;
        }

        @Override
        public OnboardingSytaraErrorEventSenderImpl getErrorEventSender() {
            return sender;
        }
    }

    /**
     * Registration results, which sign-in publishes when an account is registered or changes; the
     * migration starts its features over on each.
     */
    static final PublishSubject<AccountChangeRecord> ACCOUNT_CHANGES = PublishSubject.create();

    /**
     * The account's stores in the preferences that they keep: account settings, features and the
     * settings preferences, the features updater and the features fetch schedule.
     */
    static final class Account implements AccountComponent {
        final Application application;
        final FeatureStore featureStore;
        final AccountStateManager accountStateManager;
        final SettingsStore settingsStore;
        final FeaturesUpdater featuresUpdater;
        final FeatureGroup featuresGroup = new ConstantFeatureGroup(true);
        final FeaturesFetchManager featuresFetchManager;

        Account(AppComponent2 graph) {
            application = graph.applicationHolder.application;
            SharedPreferences accountPreferences = application.getSharedPreferences("account_settings", 0);
            featureStore = new FeatureStore(application.getSharedPreferences("features", 0), new SharedInstanceHolder());
            accountStateManager = new AccountStateManager(new PremiumPreferences(accountPreferences),
                    application.getSharedPreferences("account_settings_secure", 0), accountPreferences, null);
            RestClientProvider restClient =
                    () -> graph.get(RestClientConfig.class).getRestClientProvider().getRestClient();
            settingsStore = new SettingsStore(restClient, application.getSharedPreferences("settings", 0));
            // The features fetch from the server is looked up when a fetch runs.
            featuresUpdater = new FeaturesUpdater(() -> graph.get(FeaturesFetcher.class), featureStore,
                    accountStateManager, settingsStore);
            featuresFetchManager = new FeaturesFetchManager(featuresGroup, featuresUpdater,
                    graph.get(JobStoreProvider.class), Schedulers.io(), new SdkVersion());
        }

        @Override
        public Application application() {
            return application;
        }

        @Override
        public Iso8601Dates getDateFormatter() {
            return new Iso8601Dates();
        }

        @Override
        public FeaturesFetchManager getFeaturesFetchManager() {
            return featuresFetchManager;
        }

        /**
         * No account key is kept on this device; getKey says so as its contract allows.
         */
        @Override
        public KeyProvider getKeyProvider() {
            return () -> {
                throw new IllegalStateException("No account key");
            };
        }
    }

    /**
     * The SIM group: whether this device's SIM is the carrier's, as GroupFactory's first case
     * detects it (the SIM's country and carrier, else the account's SKU; the last detection kept in
     * the "att_sim" preferences; debug builds read "debug_ca_qualifier" from the default ones).
     */
    static FeatureGroup attSimGroup(AppComponent2 graph) {
        Account account = (Account) graph.get(AccountComponent.class);
        Application application = account.application;
        AttSimUtils attSimUtils = new AttSimUtils(application, application.getSharedPreferences("att_sim", 0),
                account.accountStateManager);
        SharedPreferences preferences =
                application.getSharedPreferences(application.getPackageName() + "_preferences", 0);
        return (FeatureGroup) new GroupFactory(new InitializerConstants(), BuildInfo2::new, () -> attSimUtils,
                PremiumSmartnetworkStatus::new, () -> preferences, 0).get();
    }

    /**
     * The line's enrollment state from the carrier's provisioning server, on the program's
     * eligibility rules; the zero-rated and VoLTE-ineligible groups are the account's features of
     * those names.
     */
    static PremiumEnrollmentManager authenticationStateSource(AppComponent2 graph) {
        NetworkLookup groups = graph.get(NetworkLookup.class);
        EligibilityPolicy policy = new EligibilityPolicy();
        return new DefaultAuthenticationStateSource(graph.get(PremiumActivationService.class),
                new EligibilityRules(policy), policy, groups.get("zero_rated_eligible"), groups.get("volte_ineligible"));
    }

    /**
     * The intro's terms and privacy links: their pages' addresses from the rest client's discovery
     * (each page falls back to its own address), delivered on the main thread.
     */
    static PrivacyUrlFetcher privacyUrls(AppComponent2 graph) {
        PageLoader pages = new PageLoader(graph.get(RestClientConfig.class).getRestClientProvider().getRestClient());
        return new PrivacyUrlFetcher(pages, Schedulers.io(),
                Schedulers.from(graph.applicationHolder.application.getMainExecutor()));
    }

    /**
     * The plans' monthly charges that the intro quotes: the carrier's, else the remote
     * configuration's premium price, once the configuration is fetched (a start-up step) and the
     * line's eligibility is known.
     */
    static PlanChargesProvider planCharges(AppComponent2 graph) {
        LocalRemoteConfig remoteConfig = (LocalRemoteConfig) graph.get(remoteconfig.PreferenceStore.class);
        return new PlanChargesProvider(remoteConfig, new EligibilityPolicy(), graph.get(PremiumActivationService.class),
                Schedulers.io(), graph.get(NetworkLookup.class).get("volte_ineligible"), remoteConfig.getInitializerSubject(),
                LoggerFactory.getLogger(PlanChargesProvider.class));
    }

    /**
     * The program's web pages (support, terms, privacy and the others), each from the rest
     * client's discovery, else its own address.
     */
    static RootDetectionApi webPages(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        return new DiscoveryUrlProvider(
                new PageLoader(graph.get(RestClientConfig.class).getRestClientProvider().getRestClient()),
                new ConnectivityHelper(application));
    }

    /**
     * The anonymous (snap) registration of the device: its push token posted to the rest client's
     * "sn_registration" service; the account's master token and the device GUID it answers are
     * kept. Extra request headers are those of the QA mock cluster only (none unless the
     * preferences' discovery_cluster_id names it).
     */
    static SnapRegistrationRepository snapRegistration(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        AnalyticsListener analytics = graph.get(AnalyticsComponent.class).getListener();
        DeviceGuidStore deviceGuid =
                new DeviceGuidStore(application.getSharedPreferences("device_guid", 0), new DeviceGuidLegacyStorage());
        FeatureGroup registrationGroup = graph.get(NetworkLookup.class).get("sn_registration");
        SharedPreferences preferences =
                application.getSharedPreferences(application.getPackageName() + "_preferences", 0);
        return new SnapRegistrationRepository(new SnapRegistrationResultParser(), analytics, Schedulers.io(),
                new PushTokensSerializer(), graph.get(RestClientConfig.class).getRestClientProvider().getRestClient(),
                new SnRegistrationFeature(registrationGroup), new ConnectivityHelper(application),
                new RegistrationErrorParser(),
                new MockClusterOverrides(preferences, new ConstantFeatureGroup(false), HashMap::new, () -> null),
                new SnapRegistrationResultHandler(new MasterTokenStore(application), deviceGuid, analytics), deviceGuid);
    }

    /**
     * The provisioning server's access token: the stored one while it is valid, else one refreshed
     * with its refresh token on the provisioning server ("pelvilor_sp_token"), else a new one for a
     * snap token from the rest client's "sn_get_bf_token" service; the tokens are kept in the
     * "access_token" preferences. Third-party provisioning is the account's feature of that name;
     * the app's key and secret are its manifest metadata. The snap token requests are handed in
     * (anonymousRegistration gives its SnapTokenProvider).
     */
    static AccessTokenManager accessTokenManager(AppComponent2 graph, ResultSource snapTokenRequests) {
        Application application = graph.applicationHolder.application;
        ConnectivityHelper connectivity = new ConnectivityHelper(application);
        RestClientProvider restClient = graph.get(RestClientConfig.class).getRestClientProvider();
        Bundle metaData = null;
        try {
            metaData = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            LoggerFactory.getLogger(OnboardingBindings.class).error("No application info", e);
        }
        HttpStatusMapper statusMapper = new HttpStatusMapper();
        ProvisioningClient client = new ProvisioningClient(restClient.getRestClient(), connectivity,
                metaData == null ? new Bundle() : metaData, statusMapper,
                graph.get(NetworkLookup.class).get("third_party_provisioning"), Schedulers.io());
        SharedPreferences preferences =
                application.getSharedPreferences(application.getPackageName() + "_preferences", 0);
        MockClusterOverrides overrides =
                new MockClusterOverrides(preferences, new ConstantFeatureGroup(false), HashMap::new, () -> null);
        SnapAccessTokenClient snapAccessTokens = new SnapAccessTokenClient(connectivity,
                new SnapTokenComponent(new SnapTokenDependencies(new Crypto()), new LoggerHolder(), overrides::getHeaders),
                restClient, new SnapErrorMessageParser(), graph.clock1);
        return new AccessTokenManager(client, new AccessTokenStore(application.getSharedPreferences("access_token", 0)),
                new TokenValidityCheck(), AuthDataSubject.create(), Observable.never(), snapAccessTokens,
                snapTokenRequests, statusMapper);
    }

    /**
     * The signing keys that the server pushes after a signing key request (an evsaza command: the
     * push's command handler is not in the build, so a delivered key is published here).
     */
    static final PublishSubject<PushTokenSigningKeyDetails> SIGNING_KEYS = PublishSubject.create();

    /**
     * The device's anonymous (snap) registration and its access token: the push token (stand-in,
     * stubs/standin/push) registered on "sn_registration"; the access token from the provisioning
     * server for a snap token, which the carrier answers for a request id and nonce (stand-in,
     * stubs/standin/carrier), signed with the key that the server pushes after "sn_signing_key".
     * The snap session (nonce, request id, snap token) is kept in the "snap_activation" preferences.
     */
    static AnonymousRegistrationManager anonymousRegistration(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        AnalyticsListener analytics = graph.get(AnalyticsComponent.class).getListener();
        PushTokenRefresher pushTokens = new LocalPushTokens(application);
        SharedPreferences preferences =
                application.getSharedPreferences(application.getPackageName() + "_preferences", 0);
        MockClusterOverrides overrides =
                new MockClusterOverrides(preferences, new ConstantFeatureGroup(false), HashMap::new, () -> null);
        SnapTokenFetcher signingKeyRequests = new SnapTokenFetcher(graph.get(RestClientConfig.class).getRestClientProvider(),
                new SnapTokenConfig(new PushTokenSigningKeyRepository(pushTokens), new LoggerHolder(), overrides::getHeaders),
                new ConnectivityHelper(application), new SnapErrorMessageParser());
        // The second ask for the pushed key would fetch the evsaza commands waiting on the server;
        // that client is not in the build, so the wait goes on for the push.
        SnapTokenProvider snapTokenRequests = new SnapTokenProvider(new SecureRandomHolder(),
                new ZenmeViaStore(application.getSharedPreferences("snap_activation", 0)), Schedulers.io(), Schedulers.io(),
                new CarrierSnapToken(application), signingKeyRequests, SIGNING_KEYS,
                () -> SnapTokenProvider.LOG.info("Prov-SnSp No evsaza command fetch; waiting for the pushed signing key"),
                analytics);
        return new AnonymousRegistrationManager(snapRegistration(graph), new SnapDeviceIdentityProvider(pushTokens),
                graph.get(PremiumActivationService.class), analytics, accessTokenManager(graph, snapTokenRequests));
    }

    /**
     * The legacy data migration: features and account settings from the earlier versions' config
     * file, and breach report for paid accounts, each once.
     */
    static LegacyMigrationInitializer legacyMigrationInitializer(AppComponent2 graph) {
        Account account = (Account) graph.get(AccountComponent.class);
        Application application = account.application;
        AccountStateManager accountStateManager = account.accountStateManager;
        Observable<Boolean> premium = accountStateManager.observeSettings().map(AccountSettings::isPaid);
        return new LegacyMigrationInitializer(new ConfigFeatureReader(), account.featureStore, account.featuresUpdater,
                accountStateManager, new AccountSettingsLegacyStorage(), account.featuresGroup, application,
                new NorbeVioLauncher(application), account.featuresFetchManager, account.settingsStore,
                new DeviceGuidStore(application.getSharedPreferences("device_guid", 0), new DeviceGuidLegacyStorage()),
                new AccountDependencies(application.getSharedPreferences(application.getPackageName() + "_preferences", 0),
                        accountStateManager, account.featureStore, account.featuresUpdater),
                ACCOUNT_CHANGES,
                new MigrationTriggers(Observable.just(null), accountStateManager, premium, account.featuresFetchManager),
                new AndroidEvsazaDatastore(application.getSharedPreferences("evsaza", 0)),
                account.featuresGroup);
    }
}
