/*
 * Registers the spam text protection providers in the graph and builds the one SpamText pipeline
 * they share, lazily, the first time any of them needs it. The SMS listener, the three task
 * executor lookups and the SafeBrowsingController binding all read that pipeline through one
 * locked provider. A spam verdict flows from the filter executor's processor to the graph's
 * Listener, which is looked up per verdict and pairs an analytics tracker with a notifier on the
 * general channel. A separate SpamTextSetup feeds the education screen's view model, and the
 * settings, security and feature builders make view models over the pipeline's facade.
 */
package app.di;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.room.Room;

import com.att.mobilesecurity.R;
import com.att.mobilesecurity.application.AppComponent;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidLegacyStorage;
import com.peltara.plugin.account.internal.deviceguid.DeviceGuidStore;
import com.peltara.restclient.RestClientConfig;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.RetryPolicy;
import com.telteno.spamtextprotection.internal.SmsReceiver;
import com.telteno.spamtextprotection.storage.SpamMessageDatabase;

import app.alvovik.AlvoVikManager;
import app.alvovik.StatusSource;
import app.analytics.AnalyticsComponent;
import app.network.lookup.NetworkLookup;
import premium.provisioning.PremiumActivationService;
import provisioning.EligibilityPolicy;
import app.analytics8.AnalyticsHelper;
import app.analytics8.AnalyticsTracker;
import app.calls.filter.PhoneNumberFormatter;
import app.device2.ConnectivityHelper;
import app.elrelor.RalvetixCallDataProviderImpl;
import app.elrelor.SpamMessageProcessor;
import app.elrelor.StoreProvider;
import app.notification3.PendingIntentFactory;
import app.notify.SpamMessageIntentGenerator;
import app.notify.SpamNotifier;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationController;
import app.bottomsheet.DetectionState;
import app.alert.armor.FeatureComponent;
import app.di.components.SecurityComponent;
import app.modules.ScreenModule;
import app.di.components.ServiceLocator;
import app.di.components.SettingsComponent;
import app.provider.Listener;
import app.provider.SafeBrowsingController;
import app.util.DateFormatter2;
import java.util.Calendar;
import melvario.MelvaRioGrouper;
import melvario.MelvaRioViewModel;
import app.reactive.ValueSubject;
import app.ralvetix.RalvetixAccessTokenClient;
import app.ralvetix.RalvetixAccessTokenParser;
import app.ralvetix.RefreshTokenRequestFactory;
import app.ralvetix.TokenExpiryChecker;
import app.refreshtoken.RalvetixRefreshTokenFetcher;
import app.refreshtoken.RalvetixRefreshTokenRequestFactory;
import app.refreshtoken.RalvetixRefreshTokenResponseParser;
import app.spamfilter.MessageFilterClient;
import app.spamfilter.RequestFactory;
import app.spamfilter.ResponseParser;
import app.welviro.SetupState;
import app.welviro.SpamTextPermissionTracker;
import app.welviro.SpamTextPermissionViewModel;
import app.welviro.SpamTextProtectionSettings;
import app.devicepolicy.PreferenceStore;
import app.device2.PermissionChecker;
import app.device2.SdkVersion;
import app.device2.StorageAccessCheckerImpl;
import app.navigation2.ActivityTracker;
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.spamtextprotection.SpamTextEducationComponent;
import permission.model.PermissionResult;
import permissionstate.PermissionStateTracker;
import android.preference.PreferenceManager;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import settings.nav.SystemSettingsNavigator;
import app.wiring.NotificationIntents;
import com.peltara.shaded.slf4j.LoggerFactory;
import crypto2.Crypto;
import kotlinx.coroutines.Dispatchers;
import rx.subjects.BehaviorSubject;
import scheduler.api.JobStoreProvider;
import secureprefs.SecurePreferenceCache;
import security.detection.ThreatDetectionListener;
import sms.spamfilter.ContactFilterHandler;
import sms.spamfilter.MmsContentObserver;
import sms.spamfilter.MmsRcsTextReader;
import sms.spamfilter.MsgFilterTaskExecutorImpl;
import sms.spamfilter.MsgFilterTaskFactoryImpl;
import sms.spamfilter.MsgReadHandlerImpl;
import sms.spamfilter.MsgReader;
import sms.spamfilter.PrefsMsgStorage;
import sms.spamfilter.RalvetixAccessTokenTaskExecutor;
import sms.spamfilter.RalvetixAccessTokenTaskGenerator;
import sms.spamfilter.RalvetixRTTaskExecutorImpl;
import sms.spamfilter.RalvetixRTTaskFactoryImpl;
import sms.spamfilter.SpamModuleFacade;
import sms.spamfilter.SpamTextComponent;
import sms.spamfilter.SpamTextPreferences;
import sms.spamfilter.SpamTextSchedulerComponent;
import sms.spamfilter.SpamTextSettingsProvider;
import sms.spamfilter.SpamTextSmsListener;
import spam.storage.MessageStore;
import spam.storage.SpamMessageRepositoryImpl;
import standin.analytics.LocalAnalytics;

/**
 * Part 11's providers in the graph (spam text protection): the SMS receiver's injection, and the
 * three scheduler task executors (message filter, access token, refresh token) that the tasks'
 * executor factories look up. All of them share one SpamText, the pipeline from the SMS read
 * handler to the filter service, its token managers and its message store. A spam verdict goes to
 * the graph's Listener, which reports the threat alert through the analytics helper and posts the
 * spam alert (SpamNotifier) on the general channel; the analytics helper is the analytics
 * stand-in of AnalyticsComponent.
 */
final class SpamTextBindings {
    /**
     * Holds only static binding code, so it is never instantiated.
     */
    private SpamTextBindings() {
    }

    /**
     * Each supplier calls graph.get inside its own body, so a dependency is resolved when the
     * supplier runs, not when it is registered here.
     */
    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        // The one-element array serves two roles: it is a mutable cell that the lambda below can
        // write, and it is the lock object guarding that cell.
        SpamText[] shared = new SpamText[1];
        // Every provider below reads the pipeline through this one lambda, so the SMS receiver,
        // the scheduler executors and the facade all share the same instance.
        util.provider.Provider<SpamText> spamText = () -> {
            synchronized (shared) {
                if (shared[0] == null) {
                    // Construction runs inside the lock, so a second caller blocks until the
                    // pipeline is fully built instead of seeing null or starting a second one; two
                    // threads asking at once still get one instance.
                    shared[0] = new SpamText(graph, application);
                }
                return shared[0];
            }
        };
        // The receiver is handed a read handler from outside rather than building one, so every
        // received SMS goes into the shared pipeline.
        graph.bind(SpamTextSmsListener.class, () -> new SpamTextSmsListener() {
            @Override
            public Application application() {
                return application;
            }

            @Override
            public void handleSms(SmsReceiver receiver) {
                // Assigned on every call; the first call may also be what builds the whole
                // pipeline, including the Room database and the three executors.
                receiver.msgReadHandler = spamText.get().msgReadHandler;
            }
        });
        // The cast makes this lookup throw ClassCastException unless the analytics component's
        // listener is a LocalAnalytics.
        graph.bind(AnalyticsHelper.class,
                () -> (LocalAnalytics) graph.get(AnalyticsComponent.class).getListener());
        // Built fresh each time the supplier runs; the pipeline's alert lambda calls
        // graph.get(Listener.class) for each verdict.
        graph.bind(Listener.class, () -> {
            // Mode 0 is Context.MODE_PRIVATE; this is the same file the pipeline and SpamTextSetup
            // read, so they share the feature flag.
            SharedPreferences spamPreferences = application.getSharedPreferences("spam_text_protection", 0);
            // The channel id is the package name with a suffix, e.g. "com.example.app" becomes
            // "com.example.app.GENERAL_CHANNEL_ID".
            NotificationChannel2 generalChannel = NotificationChannel2.builder()
                    .setChannelId(application.getPackageName() + ".GENERAL_CHANNEL_ID")
                    .setName(application.getString(R.string.notification_channel_general_name))
                    .setDescription(application.getString(R.string.notification_channel_general_description))
                    .build();
            // Phone numbers in the notification's intents are formatted through libphonenumber's
            // shared PhoneNumberUtil instance.
            NotificationIntents intents = new NotificationIntents(application, new PhoneNumberFormatter(application,
                    PhoneNumberUtil.getInstance(), LoggerFactory.getLogger(PhoneNumberFormatter.class)));
            // The settings start from the stored feature flag, which reads as true when the key
            // has never been written.
            SpamNotifier notifier = new SpamNotifier(application, graph.get(NotificationController.class),
                    (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE),
                    new SpamTextProtectionSettings(ValueSubject.create(
                            spamPreferences.getBoolean("spam_text_feature_enabled_key", true), true), spamPreferences),
                    new SpamMessageIntentGenerator(new PendingIntentFactory(application), intents),
                    generalChannel);
            // The listener reports through the tracker and posts through the notifier built above.
            return new ThreatDetectionListener(new AnalyticsTracker(graph.get(AnalyticsHelper.class)), notifier);
        });
        // The component's retry listener is the message filter executor of the shared pipeline.
        graph.bind(SpamTextComponent.class, () -> new SpamTextComponent() {
            @Override
            public Application application() {
                return application;
            }

            @Override
            public sms.spamfilter.SpamTextTaskRetryListener getTaskListener() {
                return spamText.get().msgFilterTaskExecutor;
            }
        });
        // The retry scheduler handed out here is the access token executor, not the filter
        // executor.
        graph.bind(SpamTextSettingsProvider.class, () -> new SpamTextSettingsProvider() {
            @Override
            public Application application() {
                return application;
            }

            @Override
            public sms.spamfilter.SpamTextRetryScheduler getRetryScheduler() {
                return spamText.get().accessTokenTaskExecutor;
            }
        });
        // The spam text threats screen (MelvaRioActivity): the settings component hands out the
        // graph's builders; the list's view model groups the stored spam by date.
        graph.bind(SafeBrowsingController.class, () -> spamText.get().facade);
        // get() passes null as the module; the scope is built only from graph::builderBindings.
        graph.bindBuilder(SettingsComponent.SettingsComponentBuilder.class, () -> new SettingsComponent.SettingsComponentBuilder() {
            @Override
            public AppComponent.SettingsScope bindSettingsModule(ServiceLocator settingsModule) {
                return new AppComponent.SettingsScope(graph::builderBindings);
            }

            @Override
            public SettingsComponent get() {
                return bindSettingsModule(null).get();
            }
        });
        // The threats list's view model reads from SafeBrowsingController, which resolves to the
        // pipeline's facade, so building it also builds the pipeline.
        graph.bindBuilder(SecurityComponent.SecurityComponentBuilder.class, () -> new SecurityComponent.SecurityComponentBuilder() {
            @Override
            public AppComponent.SecurityScope.Builder bindSecurityModule(DetectionState securityModule) {
                // Calendar.getInstance() is taken each time a view model is made, so the grouper's
                // date reference is the moment of creation, not of binding.
                return new AppComponent.SecurityScope.Builder(() -> new MelvaRioViewModel(
                        graph.get(SafeBrowsingController.class),
                        new MelvaRioGrouper(application, new DateFormatter2(Calendar.getInstance())),
                        new AnalyticsTracker(graph.get(AnalyticsHelper.class))));
            }

            @Override
            public SecurityComponent get() {
                // With no module supplied, get() builds the scope for DetectionState.DETECTED.
                return bindSecurityModule(DetectionState.DETECTED).get();
            }
        });
        // The screen module supplies the view model itself, over the same facade and a new
        // analytics tracker.
        graph.bindBuilder(FeatureComponent.FeatureComponentBuilder.class, () -> new FeatureComponent.FeatureComponentBuilder() {
            @Override
            public AppComponent.ComponentScopeR3.Builder attachScreen(ScreenModule screen) {
                return new AppComponent.ComponentScopeR3.Builder(() -> screen.provideViewModel(
                        graph.get(SafeBrowsingController.class), new AnalyticsTracker(graph.get(AnalyticsHelper.class))));
            }

            @Override
            public FeatureComponent get() {
                // A plain ScreenModule stands in when no screen was attached.
                return attachScreen(new ScreenModule()).get();
            }
        });
        // The spam text education screen (SpamTextEducationActivity): its permission view model
        // over the setup state that SpamTextPermissionTracker computes.
        graph.bind(SpamTextSetup.class, () -> new SpamTextSetup(graph, application));
        // The subcomponent's view model comes from SpamTextSetup, so the screen shares that
        // setup's subjects and trackers.
        graph.bindBuilder(SpamTextEducationComponent.SpamTextEducationComponentBuilder.class,
                () -> new SpamTextEducationComponent.SpamTextEducationComponentBuilder() {
            @Override
            public AppComponent.SpamTextEducationSubcomponent create(app.work.IoUtils ioUtils) {
                return new AppComponent.SpamTextEducationSubcomponent(
                        () -> graph.get(SpamTextSetup.class).viewModel(graph, application));
            }

            @Override
            public SpamTextEducationComponent get() {
                // get() supplies a new IoUtils to create().
                return create(new app.work.IoUtils());
            }
        });
        // The schedule listener is the refresh token executor, the third of the three executors.
        graph.bind(SpamTextSchedulerComponent.class, () -> new SpamTextSchedulerComponent() {
            @Override
            public Application application() {
                return application;
            }

            @Override
            public sms.spamfilter.SpamTextSchedulerListener getScheduleListener() {
                return spamText.get().refreshTokenTaskExecutor;
            }
        });
        // Email-to-text blocking: its state is the line's "emailToSms" at the carrier's
        // provisioning service, offered on the carrier's SIM where the account has the
        // "block_email_sms" feature.
        graph.bind(StatusSource.class, () -> new AlvoVikManager(graph.get(PremiumActivationService.class),
                new EligibilityPolicy(), OnboardingBindings.attSimGroup(graph),
                graph.get(NetworkLookup.class).get("block_email_sms"),
                Schedulers.from(application.getMainExecutor()), Schedulers.computation(),
                LoggerFactory.getLogger(AlvoVikManager.class)));
    }

    /**
     * The spam text pipeline of one graph. The filter, token and refresh-token services are
     * reached through the rest client of RestClientConfig, which names their addresses; a spam
     * verdict is reported to the graph's Listener.
     */
    static final class SpamText {
        final SpamTextPreferences preferences;
        final MsgFilterTaskExecutorImpl msgFilterTaskExecutor;
        final RalvetixAccessTokenTaskExecutor accessTokenTaskExecutor;
        final RalvetixRTTaskExecutorImpl refreshTokenTaskExecutor;
        final MsgReadHandlerImpl msgReadHandler;
        final SpamModuleFacade facade;

        /**
         * Parts are built in dependency order: preferences first because nearly every later part
         * reads them, then the services, token managers and store, and finally the executors, read
         * handler and facade.
         */
        SpamText(AppComponent2 graph, Application application) {
            SharedPreferences spamPreferences = application.getSharedPreferences("spam_text_protection", 0);
            ContactFilterHandler contactFilter = new ContactFilterHandler();
            // PrefsMsgStorage wraps the plain preferences together with a SecurePreferenceCache
            // over the same file, and shares the contact filter with the filter executor.
            preferences = new PrefsMsgStorage(spamPreferences,
                    new SecurePreferenceCache(spamPreferences, Crypto.shared()), contactFilter);
            JobStoreProvider scheduler = graph.get(JobStoreProvider.class);
            // One subject, starting at false, is shared by the three task factories and the
            // facade, so a value pushed by any of them reaches all.
            BehaviorSubject<Boolean> safeBrowsingEnabled = BehaviorSubject.create(false);
            // The config is looked up each time a client is needed, not once here.
            RestClientProvider restClient =
                    () -> graph.get(RestClientConfig.class).getRestClientProvider().getRestClient();
            ConnectivityHelper connectivity = new ConnectivityHelper(application);
            Gson gson = new Gson();
            RetryPolicy retryPolicy = new RetryPolicy();

            // One provider bundles the three remote clients: the message filter client, the access
            // token client and the refresh token fetcher, all sharing the same Gson, retry policy,
            // connectivity helper and preferences.
            StoreProvider services = new RalvetixCallDataProviderImpl(
                    new MessageFilterClient(
                            new RequestFactory(
                                    new DeviceGuidStore(application.getSharedPreferences("device_guid", 0),
                                            new DeviceGuidLegacyStorage()),
                                    gson, retryPolicy, preferences),
                            restClient, new ResponseParser(gson), connectivity),
                    new RalvetixAccessTokenClient(restClient, connectivity,
                            new RefreshTokenRequestFactory(retryPolicy, preferences),
                            new RalvetixAccessTokenParser(gson)),
                    new RalvetixRefreshTokenFetcher(restClient, connectivity,
                            new RalvetixRefreshTokenRequestFactory(retryPolicy, preferences),
                            new RalvetixRefreshTokenResponseParser(gson)));
            // Two separate expiry checkers, one for access tokens and one for refresh tokens, both
            // over the same services and preferences.
            TokenExpiryChecker accessTokenManager = new TokenExpiryChecker(services, preferences);
            app.refreshtoken.TokenExpiryChecker refreshTokenManager =
                    new app.refreshtoken.TokenExpiryChecker(services, preferences);
            // The Room database named "spam_message" is opened once per SpamText, and the
            // repository keeps its DAO together with the preferences.
            MessageStore messageStore = new SpamMessageRepositoryImpl(
                    Room.databaseBuilder(application, SpamMessageDatabase.class, "spam_message").build()
                            .spamMessageDao(),
                    preferences);
            // The alert listener is looked up on each spam verdict.
            Listener alerts = messageData -> graph.get(Listener.class).onEvent(messageData);

            // The executors refer to each other in a cycle, so each one that is built before its
            // peer gets a supplier that reads these holders later. The refresh executor is made
            // first while accessToken[0] is still null; a supplier call before the matching line
            // below has run returns null.
            RalvetixAccessTokenTaskExecutor[] accessToken = new RalvetixAccessTokenTaskExecutor[1];
            MsgFilterTaskExecutorImpl[] msgFilter = new MsgFilterTaskExecutorImpl[1];
            RalvetixRTTaskExecutorImpl[] refreshToken = new RalvetixRTTaskExecutorImpl[1];
            // The chained assignment sets both the field and the holder, so suppliers made earlier
            // or later see the same object.
            refreshTokenTaskExecutor = refreshToken[0] = new RalvetixRTTaskExecutorImpl(scheduler,
                    new RalvetixRTTaskFactoryImpl(safeBrowsingEnabled), refreshTokenManager,
                    () -> accessToken[0]);
            // The access token executor needs the filter executor, still null here, through a
            // supplier, while refreshToken[0] is already set.
            accessTokenTaskExecutor = accessToken[0] = new RalvetixAccessTokenTaskExecutor(scheduler,
                    new RalvetixAccessTokenTaskGenerator(safeBrowsingEnabled), accessTokenManager,
                    () -> msgFilter[0], () -> refreshToken[0], refreshTokenManager, preferences);
            // Built last, the filter executor takes the access token executor directly, since it
            // already exists.
            msgFilterTaskExecutor = msgFilter[0] = new MsgFilterTaskExecutorImpl(application, scheduler,
                    new MsgFilterTaskFactoryImpl(safeBrowsingEnabled),
                    new SpamMessageProcessor(services, messageStore, alerts, preferences),
                    new MsgReader(preferences, new MmsRcsTextReader()), preferences,
                    accessTokenTaskExecutor, contactFilter, Dispatchers.getIO());
            // The read handler and the facade need each other: the facade's content observer needs
            // the read handler, and the handler reaches the facade through this holder.
            SpamModuleFacade[] facadeHolder = new SpamModuleFacade[1];
            msgReadHandler = new MsgReadHandlerImpl(application, accessTokenTaskExecutor,
                    () -> facadeHolder[0], Dispatchers.getIO());
            // The content observer's callbacks are delivered on a Handler over the main looper.
            facade = facadeHolder[0] = new SpamModuleFacade(
                    new MmsContentObserver(application, preferences, msgReadHandler,
                            new Handler(Looper.getMainLooper())),
                    preferences, messageStore, refreshTokenTaskExecutor, refreshTokenManager,
                    safeBrowsingEnabled);
        }
    }

    /**
     * The spam text setup state of one graph: whether the feature is on and whether the education
     * screen was shown (kept in the spam text preferences), and the setup state that
     * SpamTextPermissionTracker computes from them and from the SMS and contacts permissions, whose
     * changes PermissionStateTracker reports as each screen comes back to the front. Both trackers
     * are start-up steps: the start-up runner asks for the setup state, which starts them.
     */
    static final class SpamTextSetup {
        /**
         * The same "spam_text_protection" file that the pipeline and the Listener binding read.
         */
        final SharedPreferences preferences;
        /**
         * Seeded from the stored flag; reads as true when the key is absent.
         */
        final ValueSubject<Boolean> featureEnabled;
        /**
         * Seeded from the stored flag; reads as false until the education screen has been recorded
         * as shown.
         */
        final ValueSubject<Boolean> educationShown;
        /**
         * Starts empty (null) until SpamTextPermissionTracker computes a state.
         */
        final ValueSubject<SetupState> setupState = ValueSubject.create(null, false);
        /**
         * Links PermissionStateTracker to SpamTextPermissionTracker. A PublishSubject does not
         * replay, so a result emitted before the second tracker subscribes is not delivered to it.
         */
        final PublishSubject<PermissionResult> permissionChanges = PublishSubject.create();
        final rx.Scheduler mainThread;

        /**
         * Constructing this object has side effects: it starts both trackers, so they run from the
         * first lookup of the setup.
         */
        SpamTextSetup(AppComponent2 graph, Application application) {
            preferences = application.getSharedPreferences("spam_text_protection", 0);
            featureEnabled = ValueSubject.create(preferences.getBoolean("spam_text_feature_enabled_key", true), true);
            educationShown = ValueSubject.create(preferences.getBoolean("spam_text_education_view_key", false), true);
            mainThread = Schedulers.from(application.getMainExecutor());
            PermissionChecker permissions = new PermissionChecker(application, new SdkVersion(), new StorageAccessCheckerImpl());
            // Started before SpamTextPermissionTracker, the tracker that listens to it on
            // permissionChanges.
            new PermissionStateTracker(application, Schedulers.io(), mainThread,
                    PreferenceManager.getDefaultSharedPreferences(application), permissionChanges,
                    application.getPackageManager(), permissions).execute();
            // Combines permissions, permission changes, both flags and the stored preferences into
            // setupState, delivering on the main thread.
            new SpamTextPermissionTracker(permissions,
                    permissionChanges, preferences, educationShown, featureEnabled, setupState, mainThread,
                    Observable.just(true), Schedulers.io()).execute();
        }

        /**
         * Each call builds a new view model, but all of them share this setup's subjects, so a
         * change made through one screen instance shows in the state the trackers keep.
         */
        SpamTextPermissionViewModel viewModel(AppComponent2 graph, Application application) {
            // Recorded permission changes live in their own preference file, apart from the
            // feature flags.
            SharedPreferences changes = application.getSharedPreferences("spam_text_permission_changes", 0);
            PreferenceStore changedPermissions = preferenceStore(changes);
            return new SpamTextPermissionViewModel(application, changedPermissions, graph.get(ActivityTracker.class),
                    new SystemSettingsNavigator(application, new SdkVersion(), new PendingIntentFactory(application)),
                    new AnalyticsTracker(graph.get(AnalyticsHelper.class)), educationShown, preferences, setupState,
                    mainThread, Schedulers.io(), OnboardingBindings.privacyUrls(graph));
        }
    }

    /** Boolean flags kept in the given preferences, as the permission view models record them. */
    static PreferenceStore preferenceStore(SharedPreferences preferences) {
        // A missing key reads as false; hasKey is the only way to tell "never written" from a
        // stored false.
        return new PreferenceStore() {
            @Override
            public boolean getBoolean(String key) {
                return preferences.getBoolean(key, false);
            }

            @Override
            public void setBoolean(String key, boolean value) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a read right after sees the new value.
                preferences.edit().putBoolean(key, value).apply();
            }

            @Override
            public void putBoolean2(String key, boolean value) {
                // Same effect as setBoolean.
                setBoolean(key, value);
            }

            @Override
            public boolean hasKey(String key) {
                return preferences.contains(key);
            }
        };
    }
}
