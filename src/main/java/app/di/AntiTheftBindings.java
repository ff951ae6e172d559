package app.di;

import account.AccountRepository;
import account.JsonCodec;
import account.RegistrationErrorParser;
import app.device2.ConnectivityHelper;
import app.registration.body.MockClusterOverrides;
import app.registration.body.Placeholder;
import app.registration.body.ProviderHolder;
import app.registration.body.RequestBodyBuilder;
import com.peltara.restclient.RestClientProvider;
import features.ConstantFeatureGroup;
import identity.provider.PersonalUpdateIdentity;
import java.util.HashMap;
import subjects.AuthDataSubject;
import android.app.Application;
import android.content.Context;
import android.os.PowerManager;
import android.os.Vibrator;

import com.google.android.gms.common.util.DefaultClock;
import com.peltara.plugin.lmscommons.utils.VibrationContext;
import com.peltara.restclient.RestClientConfig;

import account2.TokenStore;
import android.content.SharedPreferences;
import app.device2.PlayServicesChecker;
import app.persistentqueue.PersistentQueueComponent;
import app.persistentqueue.PersistentRequestQueue;
import app.persistentqueue.QueueCondition;
import cache.AppLogger;
import com.att.mobilesecurity.ui.permissions.location.LocationProviderHandlerImpl;
import com.peltara.plugin.lmscommons.utils.LmsCommonsConstants;
import com.peltara.plugin.location.internal.GpsSettingsManager;
import com.peltara.plugin.location.internal.GpsStateTracker;
import com.peltara.plugin.location.internal.LocationDependencies;
import com.peltara.plugin.location.internal.LocationDetailsParser;
import com.peltara.plugin.location.internal.LocationInitiatorRegistry;
import com.peltara.plugin.location.internal.LocationRequestHandler;
import com.peltara.plugin.location.internal.RestLocationReporter;
import com.peltara.plugin.location.internal.SytaraLocationReporter;
import com.google.gson.GsonBuilder;
import com.peltara.shaded.slf4j.LoggerFactory;
import rx.Observable;
import settings.LocationSettings;
import app.analytics.AnalyticsComponent;
import app.device2.PolicyFileExtractor;
import app.device2.SdkVersion;
import app.scream.ScreamDependencies;
import app.scream.ScreamReportSender;
import app.scream.ScreamService;
import app.scream.ScreamSoundPlayer;
import app.scream.ScreamState;
import app.scream.ScreamVibrationState;
import deviceadmin.DeviceAdminHandler;
import rx.subjects.BehaviorSubject;
import android.app.KeyguardManager;
import app.analytics.AnalyticsListener;
import app.device.MuteController;
import app.device.Refreshable;
import app.telephony.DeviceCarrierInfo;
import com.peltara.plugin.lmscommons.utils.SimInfoProvider;
import com.peltara.plugin.lmscommons.utils.SimInformation;
import secureprefs.SecurePreferenceCache;
import crypto2.Crypto;
import app.device.ThreatController;
import app.device2.PermissionChecker;
import app.device2.StorageAccessCheckerImpl;
import app.deviceadmin2.DeviceAdminManager;
import app.network.lookup.NetworkLookup;
import app.relay.NorbeVioLauncher;
import app.sytara.SenderComponent;
import app.theft.DalmeRoBroadcastReceiver;
import app.theft.DalmeRoListener;
import app.theft.DalmeRoReceiverConfig;
import app.theft.DalmeRoService;
import app.theft.EmptyProviderHolder;
import app.theft.SolmeTiaManager;
import battery.BatteryLevelMonitor;
import camera.CameraHost;
import com.peltara.plugin.location.internal.LocationRelay;
import features.FeatureGroup;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Timer;
import rx.schedulers.Schedulers;
import account2.AccountSettingsProvider;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import app.contactemail.ContactEmailHolder;
import app.contactemail.ContactEmailPresenter;
import app.di.providers.NoOpListener;
import app.di.providers.RestClientSelector;
import app.module.BreachSettingsStore;
import app.registration3.RegistrationRepository;
import app.validation.EmailValidator2;
import breach3.SettingsStore;
import com.att.mobilesecurity.application.AppComponent;
import com.att.mobilesecurity.ui.my_device.add_contact_email.AddContactEmailSubcomponent;
import rx.subscriptions.CompositeSubscription;
import account2.AccountComponent;
import analytics.events.PermissionEvents;
import app.analytics8.AnalyticsHelper;
import app.analytics8.DeviceAnalyticsTracker;
import app.fenrorel.DalmeRoViewModel;
import app.util.ConnectivityObserverImpl;
import app.util.LocationPermissionChecker;
import app.viewmodel.SingleViewModelFactory;
import dalmero.DalmeRoEducationInjector;

/**
 * Part 6's providers in the graph (anti-theft: theft alerts, locate, scream): the handler that the
 * device administrator receiver looks up, and the scream relay handler that ShellBindings adds to
 * the relay.
 */
final class AntiTheftBindings {
    private AntiTheftBindings() {
    }

    static void bind(AppComponent2 graph) {
        graph.bind(DeviceAdminHandler.class, () -> new DeviceAdminHandler() {
        });
        graph.bind(TheftAlerts.class, () -> new TheftAlerts(graph));
        // The theft broadcasts' receiver (AlertRelayReceiver) hands each broadcast to this config,
        // which relays it to NorbeVioService for the theft alert handler.
        graph.bind(DalmeRoReceiverConfig.class, () -> {
            TheftAlerts alerts = graph.get(TheftAlerts.class);
            return new DalmeRoReceiverConfig(alerts.listeners,
                    new NorbeVioLauncher(graph.applicationHolder.application), alerts.features);
        });
        Application application = graph.applicationHolder.application;
        // The breach report settings (alerts on, notifications off until set) in the default
        // preferences; the alert contact email screen switches their notifications on.
        graph.bind(SettingsStore.class, () -> new BreachSettingsStore(
                PreferenceManager.getDefaultSharedPreferences(application), new NoOpListener()));
        // The account endpoint (the rest client's lookout_personal_update_identity service, the
        // account repository's own config) that takes the alert contact email: the graph's
        // RegistrationRepository. The persistent-login flag of its registration body is off (chosen:
        // the tree names no feature group for it).
        graph.bind(RegistrationRepository.class, () -> {
            RestClientProvider restClients = graph.get(RestClientConfig.class).getRestClientProvider();
            SharedPreferences preferences =
                    application.getSharedPreferences(application.getPackageName() + "_preferences", 0);
            return new AccountRepository(new JsonCodec(), AuthDataSubject.create(),
                    graph.get(AnalyticsComponent.class).getListener(), Schedulers.io(),
                    new RequestBodyBuilder(new ProviderHolder(new ConstantFeatureGroup(false)), new Placeholder()),
                    restClients.getRestClient(), new PersonalUpdateIdentity(), restClients,
                    new ConnectivityHelper(application), new RegistrationErrorParser(),
                    new MockClusterOverrides(preferences, new ConstantFeatureGroup(false), HashMap::new, () -> null));
        });
        // The alert contact email screen's component: its presenter checks the address, has the
        // account endpoint take it (RegistrationRepository) and keeps it in the account settings.
        graph.bindBuilder(AddContactEmailSubcomponent.Factory.class, () -> new ContactEmailFactory(graph));
        // The theft alert permission education screen's component: it hands the screen its view model.
        graph.bindBuilder(DalmeRoEducationInjector.DalmeRoEducationSubcomponent.class,
                () -> (DalmeRoEducationInjector.DalmeRoEducationSubcomponent) () -> activity ->
                        activity.setViewModelFactory(new SingleViewModelFactory(educationViewModel(graph))));
        // The store's condition for counting a request file that can't be read as an attempt is
        // the OTA matcher check (app.di.providers.MetricThresholdChecker), which answers false
        // while no OTA matchers are stored; none are in this build.
        QueueCondition noOtaMatchers = () -> false;
        AppLogger schedulerLogger = new AppLogger();
        graph.bind(PersistentQueueComponent.class, () -> new PersistentQueueComponent() {
            @Override
            public Application application() {
                return application;
            }

            @Override
            public QueueCondition getRestClientConfig() {
                return noOtaMatchers;
            }

            @Override
            public AppLogger getSchedulerComponent() {
                return schedulerLogger;
            }
        });
    }

    /**
     * Makes the alert contact email screen's component for the holder's screen and identity type.
     */
    static final class ContactEmailFactory implements AddContactEmailSubcomponent.Factory {
        private final AppComponent2 graph;

        ContactEmailFactory(AppComponent2 graph) {
            this.graph = graph;
        }

        @Override
        public AppComponent.AddContactEmailSubcomponentBuilder createAddContactEmailComponent(ContactEmailHolder holder) {
            return new AppComponent.AddContactEmailSubcomponentBuilder(holder, (view, type) -> new ContactEmailPresenter(
                    view, type, graph.get(AccountSettingsProvider.class), new EmailValidator2(),
                    new CompositeSubscription(), OnboardingBindings.lookedUp(graph, RegistrationRepository.class),
                    ((RestClientSelector) graph.get(RestClientConfig.class).getRestClientProvider()).primaryClient,
                    graph.get(SettingsStore.class), Schedulers.from(new Handler(Looper.getMainLooper())::post),
                    Schedulers.io(), LoggerFactory.getLogger(ContactEmailPresenter.class.getName())));
        }

        @Override
        public AddContactEmailSubcomponent get() {
            return createAddContactEmailComponent(null).get();
        }
    }

    /**
     * The theft alert permission education screen's view model: the location permissions for the
     * running API level, the account settings, the theft alert state, and the permissions' last
     * known states (recorded as the chain's results come in) in the theft alert preferences.
     */
    static DalmeRoViewModel educationViewModel(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        SharedPreferences preferences = application.getSharedPreferences("theft_alerts", Context.MODE_PRIVATE);
        app.devicepolicy.PreferenceStore permissionStates = SpamTextBindings.preferenceStore(preferences);
        AnalyticsHelper analytics = graph.get(AnalyticsHelper.class);
        return new DalmeRoViewModel(application, new LocationPermissionChecker(application, new SdkVersion()),
                new SdkVersion(), ((OnboardingBindings.Account) graph.get(AccountComponent.class)).accountStateManager,
                new PermissionEvents(analytics), permissionStates, graph.get(TheftAlerts.class).theftState,
                new ConnectivityObserverImpl(application), preferences, new DeviceAnalyticsTracker(analytics));
    }

    /**
     * The theft alert relay handler: an airplane mode, boot or shutdown broadcast relayed to it goes
     * to the theft alert service, which posts the theft event through the telemetry sender (with a
     * photo and the device's location where permitted), and to the alerts' analytics listener.
     */
    static DalmeRoBroadcastReceiver theftAlertReceiver(AppComponent2 graph) {
        TheftAlerts alerts = graph.get(TheftAlerts.class);
        return new DalmeRoBroadcastReceiver(graph.applicationHolder.application, alerts.theftState,
                alerts.analytics, PolicyFileExtractor.getInstance(), alerts.listeners);
    }

    /**
     * The theft alert state and listeners, one set for the relay handler and the broadcast relay.
     */
    static final class TheftAlerts {
        final AnalyticsListener analytics;
        final FeatureGroup features;
        final ThreatController theftState;
        final Set<MuteController> listeners;

        TheftAlerts(AppComponent2 graph) {
            Application application = graph.applicationHolder.application;
            analytics = graph.get(AnalyticsComponent.class).getListener();
            features = graph.get(NetworkLookup.class).get("theft_alerts");
            SharedPreferences preferences = application.getSharedPreferences("theft_alerts", Context.MODE_PRIVATE);
            PermissionChecker permissions = new PermissionChecker(application, new SdkVersion(), new StorageAccessCheckerImpl());
            // Only the administrator and password checks are used: its other collaborators are never read.
            DeviceAdminManager admin = new DeviceAdminManager(application, null, null, null, null, null, null, null,
                    (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE));
            // The account's offered settings come with sign-in's theft alert provisioning, which is not
            // in the tree: none are offered, so an alert is on once the user turns it on. No permission
            // screen is in the build to report permission results.
            theftState = new SolmeTiaManager(application, preferences, permissions, analytics,
                    features, admin, Observable.empty(), EmptyProviderHolder.INSTANCE.get());
            BatteryLevelMonitor battery = new BatteryLevelMonitor(application);
            PersistentRequestQueue locationQueue = new PersistentRequestQueue(application, "location");
            DalmeRoService service = new DalmeRoService(application, graph.get(SenderComponent.class).getSender(),
                    new CameraHost(new PersistentRequestQueue(application, "lookout_cam")), theftState,
                    new Timer("theft_alert_timer"), null, preferences, permissions, battery,
                    new LocationRelay(application, new NorbeVioLauncher(application), new LocationDetailsParser(new GsonBuilder())),
                    simChangeRecorder(application), admin, features, locationQueue, Schedulers.io());
            listeners = new LinkedHashSet<>(Arrays.asList(service, new DalmeRoListener(analytics, battery, features)));
        }
    }

    /**
     * Records the SIM that is in the phone now (its number and serial, in secure preferences), as
     * the one that a later SIM change is compared with.
     */
    static Refreshable simChangeRecorder(Application application) {
        SimInfoProvider sims = new SimInfoProvider(new DeviceCarrierInfo(application),
                application.getPackageManager(), new SdkVersion());
        SecurePreferenceCache store = new SecurePreferenceCache(
                application.getSharedPreferences("sim_info", Context.MODE_PRIVATE), Crypto.shared());
        return () -> {
            SimInformation sim = sims.readSimInformation();
            if (sim != null) {
                sims.saveSimKeys(sim.getPhoneNumber(), sim.getSimSerial(), store);
            }
        };
    }

    /**
     * The locate relay handler: it finds the device (LocationFinder, or the fused provider where
     * Play services are available) and queues its reports on the "location" queue for the location
     * service, or on the "sytara" queue for a check-in or while a Sytara setting is on.
     */
    static LocationRequestHandler locationRequestHandler(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        LocationProviderHandlerImpl providers = new LocationProviderHandlerImpl(application,
                LoggerFactory.getLogger(LocationProviderHandlerImpl.class.getName()));
        LocationSettings locationSettings = new LocationSettings() {
            @Override
            public boolean isEnabled() {
                return !providers.isLocationProviderDisabled();
            }

            @Override
            public Observable<Boolean> observeEnabledState() {
                return providers.observeLocationProviderDisabled().map(disabled -> !disabled);
            }
        };
        SharedPreferences locationPreferences = application.getSharedPreferences("location", Context.MODE_PRIVATE);
        GpsSettingsManager gpsSettings = new GpsSettingsManager(locationPreferences,
                PolicyFileExtractor.getInstance(), new LmsCommonsConstants(),
                new GpsStateTracker(application, locationSettings));
        PersistentRequestQueue locationQueue = new PersistentRequestQueue(application, "location");
        return new LocationRequestHandler(
                new LocationDependencies(application, gpsSettings, new PlayServicesChecker(application)),
                new LocationInitiatorRegistry(),
                locationQueue,
                new LocationRequestHandler.LocationProviderSelector(
                        new RestLocationReporter(locationQueue),
                        new SytaraLocationReporter(new PersistentRequestQueue(application, "sytara")),
                        () -> locationPreferences.getBoolean("report_to_sytara_on_connectivity", false),
                        () -> locationPreferences.getBoolean("report_to_sytara_on_battery", false)),
                new LocationDetailsParser(new GsonBuilder()));
    }

    /**
     * The scream relay handler: it plays the sound and vibrates on the device for the time the
     * command asks, then reports the scream through the rest client that the graph gives.
     */
    static ScreamService screamService(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        PolicyFileExtractor config = PolicyFileExtractor.getInstance();
        ScreamReportSender reporter = new ScreamReportSender(
                () -> graph.get(RestClientConfig.class).getRestClientProvider().getRestClient(),
                new MasterToken(graph));
        Vibrator vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
        return new ScreamService(
                new ScreamSoundPlayer(application, config),
                reporter,
                new ScreamDependencies(),
                (PowerManager) application.getSystemService(Context.POWER_SERVICE),
                () -> graph.get(AnalyticsComponent.class).getListener(),
                new ScreamState(DefaultClock.getInstance()),
                new ScreamVibrationState(new VibrationContext(vibrator, new SdkVersion())),
                BehaviorSubject.create(com.peltara.plugin.scream.ScreamState.NOT_SCREAMING));
    }

    /**
     * The account's master token, kept by the token store that sign-in binds in the graph; read
     * when a report is sent.
     */
    static final class MasterToken implements TokenStore {
        private final AppComponent2 graph;

        MasterToken(AppComponent2 graph) {
            this.graph = graph;
        }

        @Override
        public String getToken() {
            return graph.get(TokenStore.class).getToken();
        }

        @Override
        public void setToken(String authorizationToken) {
            graph.get(TokenStore.class).setToken(authorizationToken);
        }
    }
}
