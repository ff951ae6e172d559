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

import account2.AccountSettingsProvider;
import app.analytics.events3.BreachServicesInteractor;
import app.analytics.events3.CaUserLoginScreenViewEvent;
import app.calls.filter.PhoneNumberFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import app.flow.AuthTokenHolder;
import app.flow.CaUserLoginViewModel;
import app.flow.CarrierNumberAuthenticator;
import app.flow.ProtectionFlow;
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
import app.sytara.error.SytaraErrorEventSenderController;
import app.sytara.error.SytaraErrorEventStore;
import app.sytara.error.SytaraErrorLogSender;
import com.att.mobilesecurity.sytara.OnboardingSytaraErrorEventSenderImpl;
import com.att.mobilesecurity.sytara.db.OnboardingSytaraThrottleDb;
import com.peltara.acron.scheduler.internal.Placeholder;
import com.peltara.shaded.slf4j.Logger;
import errorevents.SytaraThrottleDbHolder;
import time.Clock;
import actions.ActionHandler;
import analytics.events.DeviceRegistrationEvents;
import app.analytics.events.AuthHolder;
import app.analytics.events3.AnalyticsTrackerFactoryImpl;
import app.analytics2.AnalyticsSender;
import app.analytics6.Reporter;
import app.analytics8.AnalyticsHelper;
import app.auth.ServiceEligibilityStore;
import app.billing.EnabledStateSource;
import app.billing.UpgradeErrorHandler;
import app.callback4.Source;
import app.enrollment.ServiceEligibilityChecker;
import app.entitlement4.ProvisioningCacheManager;
import app.entitlement4.RegistrationCacheManager;
import app.evbetra.EvbeTraStore;
import app.factory.DiscoveryClientFactory;
import app.features.FeaturesRepository;
import app.intro.tracking.AppIntroCarouselTracker;
import app.navigation2.Navigator;
import app.premium.transition.SharedPreferencesTransitionStore;
import app.provisioning2.RegistrationProvisioner;
import app.reactive.ValueSubject;
import app.registration.body.PinRequestFactory;
import app.registration.params.RegistrationParametersSource;
import app.registration3.RegistrationRepository;
import app.removeaccount.ServiceRemovedDialogPreferences;
import app.telephony.DeviceCarrierInfo;
import app.util.ConnectivityObserverImpl;
import com.peltara.logmanagercore.LogHeaderInformation;
import app.di.providers.RestClientSelector;
import intro.IntroComponent;
import intro.IntroViewModel;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import logmanager.LogUploader;
import onboarding2.OnboardingErrorMapper;
import premium.provisioning.PremiumStateCallback;
import premium.provisioning.SkuInfo;
import rx.Scheduler;
import secureprefs.SecurePreferenceCache;
import standin.evsaza.LocalEvsazaCommands;
import util.OneAppUtils;
import app.analytics.events.ConfigHolder;
import app.analytics2.PhoneVerificationTracker;
import app.billing.config.BillingConfigProvider;
import app.calls.filter.HiyaNumberFilter;
import app.state3.StateHolder;
import app.state3.VerificationScreenViewModel;
import twilio.verification.TwilioDeviceVerificationClient;
import verification.device.DeviceVerificationConfig;
import verification.device.DeviceVerificationPlaceholder;
import verification.device.DeviceVerificationRepository;
import verification.device.DeviceVerificationResponseParser;
import verification.device.DeviceVerificationToken;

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
        graph.bind(AuthTokenHolder.class, CarrierAuthToken::new);
        graph.bindBuilder(ProtectionFlow.ProtectionFlowFactory.class, () -> new ProtectionFlow.ProtectionFlowFactory() {
            @Override
            public com.att.mobilesecurity.application.AppComponent.AssetsFragment createFlow(insight.MarketingCardDisclaimers disclaimers) {
                return this::get;
            }

            @Override
            public ProtectionFlow get() {
                return () -> caUserLoginViewModel(graph);
            }
        });
        graph.bind(PremiumActivationService.class, () -> new CarrierProvisioning(application));
        graph.bindBuilder(StateHolder.Builder.class, () -> new StateHolder.Builder() {
            @Override
            public com.att.mobilesecurity.application.AppComponent.ScopeEta.Builder build(app.finances.SharedUtils sharedUtils) {
                return this::get;
            }

            @Override
            public StateHolder get() {
                VerificationScreenViewModel viewModel = verificationViewModel(graph);
                return () -> viewModel;
            }
        });
        // The remote configuration (stand-in, stubs/standin/remoteconfig) with the defaults that the
        // code gives it (R.xml.remote_config_defaults); it fetches as a start-up step.
        graph.bind(remoteconfig.PreferenceStore.class,
                () -> new LocalRemoteConfig(application, R.xml.remote_config_defaults, BehaviorSubject.create()));
        graph.bind(ErrorEventProvider.class, () -> new ErrorEvents(graph));
        graph.bind(IntroComponent.class, () -> new Intro(graph));
        graph.bind(AuthListener.class, () -> {
            ErrorEvents events = (ErrorEvents) graph.get(ErrorEventProvider.class);
            // One background thread: the store counts by read-then-write, so two errors counted at
            // once on io() threads could both start a new count.
            return new SytaraErrorEventReporter(events.counts, events.store, events.sender, () -> null,
                    Schedulers.from(java.util.concurrent.Executors.newSingleThreadExecutor()), LoggerFactory.getLogger(SytaraErrorEventReporter.class.getName()));
        });
    }

    /**
     * The phone (CTN) entry step's view model (authentication_screen): the number checked by the
     * graph's carrier check, the carrier's token kept in the graph's holder, the request made on the
     * I/O scheduler and answered on the main thread.
     */
    static CaUserLoginViewModel caUserLoginViewModel(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        return new CaUserLoginViewModel(
                new PhoneNumberFormatter(application, PhoneNumberUtil.getInstance(), LoggerFactory.getLogger(PhoneNumberFormatter.class)),
                graph.get(CarrierNumberAuthenticator.class), graph.get(AuthTokenHolder.class),
                new CaUserLoginScreenViewEvent(new BreachServicesInteractor.StateProvider(graph.get(AccountSettingsProvider.class)),
                        new BreachServicesInteractor.ScreenEventLog(graph.get(AnalyticsComponent.class).getListener())),
                Schedulers.io(), Schedulers.from(application.getMainExecutor()), new ConnectivityObserverImpl(application));
    }

    /**
     * The verification (PIN) step's view model (verification_screen/{phone_number}): the PIN sent
     * again through the device verification service ("device_verification" on the graph's rest
     * client), the number and entered PIN kept as the Twilio authentication that the device's
     * registration (registrationProvisioner) then sends. Its phone number lookup and error mapper
     * are not called by it; their parts are out of the build (looked up when called).
     */
    static VerificationScreenViewModel verificationViewModel(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        AnalyticsHelper analytics = graph.get(AnalyticsHelper.class);
        NetworkLookup groups = graph.get(NetworkLookup.class);
        ConnectivityHelper connectivity = new ConnectivityHelper(application);
        TwilioDeviceVerificationClient client = new TwilioDeviceVerificationClient(
                graph.get(RestClientConfig.class).getRestClientProvider().getRestClient(),
                new DeviceVerificationConfig(new BillingConfigProvider(), new DeviceVerificationPlaceholder()),
                new DeviceVerificationToken());
        EvbeTraStore twilioAuthentication = new EvbeTraStore(new SecurePreferenceCache(
                application.getSharedPreferences("twilio_authentication", 0), Crypto.shared()));
        return new VerificationScreenViewModel(
                new DeviceVerificationRepository(client, new DeviceVerificationResponseParser(), connectivity),
                lookedUp(graph, HiyaNumberFilter.class),
                new PhoneNumberFormatter(application, PhoneNumberUtil.getInstance(), LoggerFactory.getLogger(PhoneNumberFormatter.class)),
                lookedUp(graph, app.state3.ErrorMapper.class), twilioAuthentication::accept,
                registrationProvisioner(graph, registrationCache(graph)), authenticationStateSource(graph),
                new CaUserLoginScreenViewEvent(new BreachServicesInteractor.StateProvider(graph.get(AccountSettingsProvider.class)),
                        new BreachServicesInteractor.ScreenEventLog(graph.get(AnalyticsComponent.class).getListener())),
                new PhoneVerificationTracker(analytics), new ConfigHolder(analytics), webPages(graph),
                graph.get(Navigator.class), new ConnectivityObserverImpl(application), graph.get(AuthListener.class),
                new DeviceRegistrationEvents(analytics), new app.analytics.events3.ErrorEvents(analytics),
                groups.get("twilio_device_authentication"), Schedulers.io(), Schedulers.from(application.getMainExecutor()));
    }

    /** The token that the carrier handed back for the number entered at the phone step. */
    static final class CarrierAuthToken implements AuthTokenHolder {
        private volatile String authToken;

        @Override
        public String getAuthToken() {
            return authToken;
        }

        @Override
        public void setAuthToken(String authToken) {
            this.authToken = authToken;
        }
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
     * The onboarding error events' sending, a start-up step: while the remote configuration's error
     * log limit is above zero (and the account's "remote_config" group on) the daily send task is
     * scheduled, else it is cancelled.
     */
    static SytaraErrorEventSenderController errorSenderController(AppComponent2 graph) {
        ErrorEvents events = (ErrorEvents) graph.get(ErrorEventProvider.class);
        return new SytaraErrorEventSenderController(events.counts, events.store, events.sender, Schedulers.io(),
                LoggerFactory.getLogger(SytaraErrorEventSenderController.class.getName()));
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
        return anonymousRegistration(graph, accessTokenManager(graph, snapTokenRequests(graph)));
    }

    /**
     * The snap token requests of the device's anonymous registration (see anonymousRegistration).
     */
    static SnapTokenProvider snapTokenRequests(AppComponent2 graph) {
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
        return snapTokenRequests;
    }

    /**
     * The device's anonymous registration over the given access token manager.
     */
    static AnonymousRegistrationManager anonymousRegistration(AppComponent2 graph, AccessTokenManager accessTokens) {
        Application application = graph.applicationHolder.application;
        return new AnonymousRegistrationManager(snapRegistration(graph),
                new SnapDeviceIdentityProvider(new LocalPushTokens(application)), graph.get(PremiumActivationService.class),
                graph.get(AnalyticsComponent.class).getListener(), accessTokens);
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

    /**
     * The intro's component (the onboarding graph's intro_screen): each view model is made over the
     * graph's onboarding collaborators; the snap authentication group is the account's feature
     * "snap_authentication" (name chosen: the tree names none).
     */
    static final class Intro implements IntroComponent {
        private final AppComponent2 graph;

        Intro(AppComponent2 graph) {
            this.graph = graph;
        }

        @Override
        public IntroViewModel getViewModel() {
            Application application = graph.applicationHolder.application;
            AnalyticsHelper analytics = graph.get(AnalyticsHelper.class);
            NetworkLookup groups = graph.get(NetworkLookup.class);
            LocalRemoteConfig remoteConfig = (LocalRemoteConfig) graph.get(remoteconfig.PreferenceStore.class);
            AccessTokenManager accessTokens = accessTokenManager(graph, snapTokenRequests(graph));
            RegistrationCacheManager registrationCache = registrationCache(graph, accessTokens);
            Scheduler main = Schedulers.from(application.getMainExecutor());
            return new IntroViewModel(StartBindings.ANONYMOUS_REGISTRATION,
                    new DeviceGuidStore(application.getSharedPreferences("device_guid", 0), new DeviceGuidLegacyStorage()),
                    new OnboardingErrorMapper(graph.get(AuthListener.class), new DeviceRegistrationEvents(analytics)),
                    graph.get(LogHeaderInformation.class), graph.get(LogUploader.class),
                    authenticationStateSource(graph), anonymousRegistration(graph, accessTokens),
                    graph.get(PremiumActivationService.class), registrationProvisioner(graph, registrationCache),
                    new SharedPreferencesTransitionStore(application.getSharedPreferences("provisioning_state", 0)),
                    new ConnectivityHelper(application), webPages(graph), graph.get(Navigator.class),
                    new ServiceRemovedDialogPreferences(application.getSharedPreferences("service_removed_dialog", 0)),
                    new OneAppUtils(), new DeviceRegistrationEvents(analytics), new AnalyticsTrackerFactoryImpl(analytics),
                    new AnalyticsSender(analytics), new AuthHolder(analytics), new AppIntroCarouselTracker(analytics),
                    new app.analytics.events3.ErrorEvents(analytics), new ConnectivityObserverImpl(application),
                    registrationCache, attSimGroup(graph), groups.get("snap_authentication"), remoteConfig,
                    planCharges(graph), new ZenmeViaStore(application.getSharedPreferences("snap_activation", 0)),
                    privacyUrls(graph), remoteConfig, Schedulers.io(), main);
        }
    }

    /**
     * The registration cache clear (after a registration that the server no longer knows, or a
     * service change): rest and discovery clients, features, scheduled tasks, account settings,
     * service eligibility, evsaza commands (stand-in, stubs/standin/evsaza), master and access
     * tokens and the account's preferences; then the navigation goes on.
     */
    static RegistrationCacheManager registrationCache(AppComponent2 graph) {
        return registrationCache(graph, accessTokenManager(graph, snapTokenRequests(graph)));
    }

    /**
     * The registration cache clear over the given access token manager.
     */
    static RegistrationCacheManager registrationCache(AppComponent2 graph, AccessTokenManager accessTokens) {
        Account account = (Account) graph.get(AccountComponent.class);
        Application application = account.application;
        RestClientProvider restClients = graph.get(RestClientConfig.class).getRestClientProvider();
        DiscoveryClientFactory discoveryClients = ((RestClientSelector) restClients).primaryClient;
        LocalEvsazaCommands evsaza = new LocalEvsazaCommands(application);
        return new ProvisioningCacheManager(
                new ServiceEligibilityStore(new SecurePreferenceCache(
                        application.getSharedPreferences("service_eligibility", 0), Crypto.shared())),
                accessTokens, new MasterTokenStore(application), evsaza, evsaza, discoveryClients, restClients,
                graph.get(JobStoreProvider.class), account.featuresUpdater, account.accountStateManager,
                graph.get(Navigator.class), Schedulers.io(), Schedulers.from(application.getMainExecutor()),
                application.getSharedPreferences("features", 0), application.getSharedPreferences("account_settings", 0));
    }

    /**
     * The device's registration after the plan choice (RegistrationProvisioner, the intro's and the
     * verification step's RegistrationListener): the Twilio (carrier verified) registration while
     * the account's "twilio_device_authentication" group is on, else the device registration; a
     * 404 clears the registration cache and registers again; then the upgrade to the chosen plan.
     * The registration request, its parameters, the plans' SKUs, the upgrade and its errors, the
     * plan state's publisher and the user attributes are looked up in the graph when called
     * (their parts, out of the build, bind them).
     */
    static RegistrationProvisioner registrationProvisioner(AppComponent2 graph, RegistrationCacheManager registrationCache) {
        Account account = (Account) graph.get(AccountComponent.class);
        Application application = account.application;
        NetworkLookup groups = graph.get(NetworkLookup.class);
        EligibilityPolicy policy = new EligibilityPolicy();
        EvbeTraStore twilioAuthentication = new EvbeTraStore(new SecurePreferenceCache(
                application.getSharedPreferences("twilio_authentication", 0), Crypto.shared()));
        return new RegistrationProvisioner(account.accountStateManager, twilioAuthentication,
                lookedUp(graph, FeaturesRepository.class), SkuInfo::new, new LocalEvsazaCommands(application),
                graph.get(AuthListener.class), lookedUp(graph, RegistrationRepository.class),
                lookedUp(graph, RegistrationParametersSource.class), graph.get(PremiumActivationService.class), policy,
                new ServiceEligibilityChecker(graph.get(PremiumActivationService.class), policy, new EligibilityRules(policy),
                        groups.get("zero_rated_eligible")),
                new EligibilityRules(policy), StartBindings.ANONYMOUS_REGISTRATION, lookedUp(graph, PremiumStateCallback.class),
                new PinRequestFactory(new DeviceCarrierInfo(application), new LocalPushTokens(application)),
                registrationCache, lookedUp(graph, EnabledStateSource.class), lookedUp(graph, UpgradeErrorHandler.class),
                new DeviceRegistrationEvents(graph.get(AnalyticsHelper.class)), lookedUp(graph, Reporter.class),
                groups.get("twilio_device_authentication"), groups.get("snap_authentication"),
                groups.get("volte_ineligible"), ValueSubject.create(false, true), Schedulers.computation(),
                Schedulers.from(application.getMainExecutor()));
    }

    /**
     * A collaborator whose part is not in the build yet: each call looks the type up in the graph
     * and fails, as the graph does, until that part binds it.
     */
    @SuppressWarnings("unchecked")
    static <T> T lookedUp(AppComponent2 graph, Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            try {
                return method.invoke(graph.get(type), args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
}
