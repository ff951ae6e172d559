/*
 * Registers the call-related providers of the app graph, each as a lambda that `bind` or
 * `bindBuilder` hands to the graph, so the `graph.get` lookups inside run when that type is built
 * rather than at registration. The call-protection API (`CyveRoApi`) is the hub: the call
 * repository, the call log interactor, the notification block and unblock executors and the block
 * list view model all reach it through `graph.get`. The call repository and the call log lookup
 * take their DAOs from the one Room database named "calls_log". The block list screen's view model
 * provider comes from the static `blockListViewModel`, which the view model provider builder calls
 * on every build.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.room.Room;

import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.peltara.plugin.att.hiya.calls.database.CallsDatabase;
import com.peltara.plugin.att.hiya.calls.internal.contact_list.ContactListApiImpl;
import com.peltara.plugin.att.hiya.calls.internal.CyveRoApiImpl;
import com.peltara.restclient.RestClientConfig;
import com.peltara.restclient.RetryPolicy;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import account2.AccountSettingsProvider;
import app.analytics.events3.AnalyticsTracker2;
import app.analytics7.AnalyticsDataStore;
import app.analytics8.AnalyticsHelper;
import app.blocklist.MyBlockListViewModel;
import app.calldetails.CallDetailsDataSource;
import app.callhistory.BlockListProviderImpl;
import app.callhistory.BlockedCallSummarizerImpl;
import app.calllog4.CallLogStateRepository;
import app.calls.analytics.BlockListAnalytics;
import app.calls.dashboard.ScreenNavigator;
import app.companion.HiyaErrorCallback;
import app.info.DaggerViewModelProvider;
import app.init2.BuilderBindings;
import app.navigation2.ActivityTracker;
import app.toast.analytics.ToastReporter;
import app.util.ResourceProvider;
import blocklist.BlockListInteractor;
import lifecycle2.NoOpLifecycleCallbacks;
import modules.KoinModuleFactory;
import myblocklist.MyBlockListComponent;
import app.callevex.CallLogLookupApi;
import app.callevex.CallLogLookupClient;
import app.callevex.CallLogLookupRequestFactory;
import app.callevex.CallLogLookupResponseParser;
import app.callevex.NoOpCallback;
import app.calllog5.HiyaCallLogInteractorImpl;
import app.calllog5.ItemFilter;
import app.calls.filter.PhoneNumberFormatter;
import app.contacts.ContactListImpl;
import app.device2.ConnectivityHelper;
import app.device2.PermissionChecker;
import app.device2.StorageAccessCheckerImpl;
import app.device2.SdkVersion;
import app.hiya.CyveRoApi;
import app.hiya.push.CallNotificationPresenter;
import app.hiya.push.HiyaBlockTaskExecutor;
import app.hiya.push.HiyaCallNotifier;
import app.hiya.push.HiyaComponent;
import app.hiya.push.HiyaUnblockTaskExecutor;
import app.notify.model.NotificationController;
import app.registration.body.MockClusterOverrides;
import app.util.ConnectivityObserverImpl;
import app.util.DateFormatter2;
import calllog2.CallLogLookupRepository;
import calllog2.HiyaCallDataSource;
import calllog2.HiyaCallRepository;
import client.CompanionClient;
import contactlist.ContactListApi;
import evdaNia.HiyaInMemoryCache;
import features.ConstantFeatureGroup;
import java.util.Calendar;
import java.util.HashMap;
import rx.Scheduler;
import rx.subjects.BehaviorSubject;
import rx.schedulers.Schedulers;
import scheduler.api.JobStoreProvider;
import standin.carrier.CarrierLinePartner;

/**
 * Part 10's providers in the graph (calls): the call-protection service of the app's side over
 * the companion client (made on first use, for the carrier partner whose line signed in), and
 * the block and unblock executors of the call notifications' actions, which the tasks' executor
 * factory (HiyaBlockUnblockTaskExecutorFactory) looks up; the call log store (its Room database)
 * and the call log, block and allow lists that read it first and the service when it is empty;
 * the device's contacts (read while READ_CONTACTS is granted, kept in the contacts cache); the
 * call log's passes for the block list (its callers' names looked up for a paid account, kept in
 * the store's looked-up names, by the call log lookup service that the rest client's discovery
 * names, call_log_lookup_v2); the block list screen's component and its view model (the block
 * list store over the call log source, blocking through the call-protection service).
 */
final class CallsBindings {
    /**
     * Only static members are used, so the constructor is private and never called.
     */
    private CallsBindings() {
    }

    /**
     * Only the application is read eagerly; every other dependency is looked up inside a lambda,
     * so the order of these registrations does not have to follow their dependencies.
     */
    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        graph.bind(CyveRoApi.class, () -> {
            // The one-element array is a mutable holder the lambda can capture, and it doubles as
            // the lock, so one CompanionClient is shared by each CyveRoApiImpl this supplier
            // makes.
            CompanionClient[] client = new CompanionClient[1];
            return new CyveRoApiImpl(application, () -> {
                // Without the lock, two threads asking for the client at once could both see null
                // and each build a client.
                synchronized (client) {
                    if (client[0] == null) {
                        // The first call fills client[0]; every later call skips this branch and
                        // returns the same instance.
                        client[0] = new CompanionClient(application, "examplecarrier",
                                new CarrierLinePartner(application), false, "ExampleDialer");
                    }
                    return client[0];
                }
            }, LoggerFactory.getLogger(CyveRoApiImpl.class.getName()));
        });
        // Both the call repository (callsDao) and the call log lookup (callLogDao) read their DAOs
        // from this binding's database.
        graph.bind(CallsDatabase.class,
                () -> Room.databaseBuilder(application, CallsDatabase.class, "calls_log").build());
        // The repository combines the remote API, the local calls table and a connectivity
        // observer of its own.
        graph.bind(HiyaCallDataSource.class, () -> new HiyaCallRepository(graph.get(CyveRoApi.class),
                graph.get(CallsDatabase.class).callsDao(), new ConnectivityObserverImpl(application),
                LoggerFactory.getLogger(HiyaCallRepository.class.getName())));
        // `ItemFilter` resolves to the call log interactor, whose lookup repository does its work
        // on the io scheduler and formats dates with a Calendar taken when this supplier runs.
        graph.bind(ItemFilter.class, () -> new HiyaCallLogInteractorImpl(graph.get(AccountSettingsProvider.class),
                graph.get(remoteconfig.PreferenceStore.class),
                new CallLogLookupRepository(graph.get(CyveRoApi.class), graph.get(CallsDatabase.class).callLogDao(),
                        new DateFormatter2(Calendar.getInstance()), Schedulers.io()),
                new PhoneNumberFormatter(application, PhoneNumberUtil.getInstance(),
                        LoggerFactory.getLogger(PhoneNumberFormatter.class.getName()))));
        // Builds the call log lookup client from a request factory, the rest client provider from
        // the graph's RestClientConfig, a response parser and a connectivity helper.
        graph.bind(CallLogLookupApi.class, () -> {
            // One Gson and one logger are shared by the request factory, the parser and the client
            // so that requests and responses are handled the same way.
            Gson gson = new Gson();
            Logger logger = LoggerFactory.getLogger(CallLogLookupClient.class.getName());
            // This is the package's "_preferences" file opened in mode 0, which is
            // Context.MODE_PRIVATE; the block list view model opens the same file.
            SharedPreferences preferences =
                    application.getSharedPreferences(application.getPackageName() + "_preferences", 0);
            // The overrides object is passed on only as the `headers::getHeaders` reference, so
            // the request factory asks it for headers each time it builds a request.
            MockClusterOverrides headers =
                    new MockClusterOverrides(preferences, new ConstantFeatureGroup(false), HashMap::new, () -> null);
            return new CallLogLookupClient(
                    new CallLogLookupRequestFactory(new NoOpCallback()::onComplete, headers::getHeaders,
                            new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1.0f), gson),
                    graph.get(RestClientConfig.class).getRestClientProvider(),
                    new CallLogLookupResponseParser(gson, logger), new ConnectivityHelper(application), logger);
        });
        // A BehaviorSubject created with a default value gives that value to each new subscriber
        // until another one is emitted, so contacts readers always start from the
        // HiyaInMemoryCache made here.
        graph.bind(ContactListApi.class, () -> new ContactListApiImpl(BehaviorSubject.create(new HiyaInMemoryCache()),
                new ContactListImpl(application, new PermissionChecker(application, new SdkVersion(), new StorageAccessCheckerImpl()))));
        // The block list component has nothing of its own to configure; whatever module is passed
        // to `create` is dropped.
        graph.bindBuilder(MyBlockListComponent.Builder.class, () -> new MyBlockListComponent.Builder() {
            @Override
            public MyBlockListComponent.Builder create(KoinModuleFactory module) {
                // Returns itself so that chained builder calls keep working even though the module
                // is ignored.
                return this;
            }

            @Override
            public MyBlockListComponent build() {
                // The builder bindings are read when `build` runs and captured by the returned
                // component's lambda.
                BuilderBindings builders = graph.builderBindings();
                return () -> builders;
            }

            @Override
            public MyBlockListComponent get() {
                // `get` delegates to `build`, so each call makes a new component.
                return build();
            }
        });
        // Each build returns a fresh provider from `blockListViewModel`, so no view model state is
        // shared between screens.
        graph.bindBuilder(DaggerViewModelProvider.Builder.class, () -> new DaggerViewModelProvider.Builder() {
            @Override
            public DaggerViewModelProvider build() {
                return blockListViewModel(graph);
            }

            @Override
            public DaggerViewModelProvider get() {
                return build();
            }
        });
        graph.bind(HiyaComponent.class, () -> {
            Logger logger = LoggerFactory.getLogger(HiyaComponent.class.getName());
            CyveRoApi api = graph.get(CyveRoApi.class);
            JobStoreProvider scheduler = graph.get(JobStoreProvider.class);
            NotificationController notifications = graph.get(NotificationController.class);
            PhoneNumberFormatter formatter = new PhoneNumberFormatter(application, PhoneNumberUtil.getInstance(), logger);
            Handler mainThread = new Handler(Looper.getMainLooper());
            // Passing Handler.post as the Executor sends every task this scheduler runs to the
            // main looper.
            Scheduler mainThreadScheduler = Schedulers.from(mainThread::post);
            // The block and unblock executors get the same API, job store, notifications,
            // formatter, main-thread scheduler and logger, but each gets its own SdkVersion.
            HiyaBlockTaskExecutor block = new HiyaBlockTaskExecutor(application, api, scheduler, new SdkVersion(),
                    notifications, formatter, mainThreadScheduler, logger);
            HiyaUnblockTaskExecutor unblock = new HiyaUnblockTaskExecutor(application, api, scheduler, new SdkVersion(),
                    notifications, formatter, mainThreadScheduler, logger);
            return new HiyaComponent() {
                @Override
                public Application application() {
                    return application;
                }

                @Override
                public CallNotificationPresenter getCallNotifier() {
                    // As written, `getCallNotifier` hands out the unblock executor and
                    // `getNotifier` the block executor; anything that looks either one up depends
                    // on this pairing.
                    return unblock;
                }

                @Override
                public HiyaCallNotifier getNotifier() {
                    return block;
                }
            };
        });
    }

    /**
     * The block list screen's view model: the block list store over the graph's call log source,
     * call log passes and contacts (errors to the graph's HiyaErrorCallback), blocking through the
     * call-protection service; the view model is made when the screen's factory asks for it.
     */
    static DaggerViewModelProvider blockListViewModel(AppComponent2 graph) {
        // The application and the analytics helper are fetched once, when the provider is made;
        // everything else is looked up again on each `get`.
        Application application = graph.applicationHolder.application;
        AnalyticsHelper analytics = graph.get(AnalyticsHelper.class);
        return new DaggerViewModelProvider() {
            @Override
            public Object get() {
                // Each `get` builds a whole new view model graph: store, interactor, details
                // source and navigator.
                Logger logger = LoggerFactory.getLogger(MyBlockListViewModel.class.getName());
                HiyaErrorCallback errors = graph.get(HiyaErrorCallback.class);
                HiyaCallDataSource calls = graph.get(HiyaCallDataSource.class);
                PhoneNumberFormatter formatter = new PhoneNumberFormatter(application, PhoneNumberUtil.getInstance(), logger);
                // A main-thread scheduler built the same way as the one in HiyaComponent, so
                // results are delivered on the UI thread.
                Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);
                SharedPreferences preferences =
                        application.getSharedPreferences(application.getPackageName() + "_preferences", 0);
                // The store combines the call source, the call log filter and the contacts API,
                // reports failures to the graph's HiyaErrorCallback and does its work on the io
                // scheduler.
                BlockListProviderImpl store = new BlockListProviderImpl(calls, errors, graph.get(ItemFilter.class),
                        graph.get(ContactListApi.class), new BlockedCallSummarizerImpl(application, formatter, logger),
                        new DateFormatter2(Calendar.getInstance()), new NoOpLifecycleCallbacks(), Schedulers.io(), logger);
                // The block list analytics read the same "_preferences" file, both directly and
                // through an AnalyticsDataStore built on it.
                BlockListAnalytics blockListAnalytics = new BlockListAnalytics(preferences, BillingBindings.userAttributes(),
                        analytics, new AnalyticsDataStore(preferences), new CallLogStateRepository());
                // The interactor and the call details source each get both the io and main-thread
                // schedulers, and the details source blocks callers through the graph's CyveRoApi.
                return new MyBlockListViewModel(new BlockListInteractor(store, mainThread, Schedulers.io()),
                        new CallDetailsDataSource(graph.get(CyveRoApi.class), blockListAnalytics, calls, Schedulers.io(), mainThread),
                        formatter, new ConnectivityObserverImpl(application), new ResourceProvider(application),
                        new PermissionChecker(application, new SdkVersion(), new StorageAccessCheckerImpl()),
                        new ToastReporter(analytics),
                        new ScreenNavigator(application, graph.get(ActivityTracker.class), errors, logger));
            }

            @Override
            public AnalyticsTracker2 config() {
                // Each call wraps the same analytics helper in a new tracker.
                return new AnalyticsTracker2(analytics);
            }
        };
    }
}
