package app.di;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

import java.util.HashMap;

import account2.AccountSettingsProvider;
import analytics.events.DeviceSecurityEvents;
import app.devicescan2.ThreatScreenPresenter;
import app.devicescan3.DeviceCautionDetailsInjector;
import app.privacy.settings.PrivacySettingsPreferences;
import app.privacy.settings.PrivacySettingsStore;
import app.util.DateFormatter2;
import com.att.mobilesecurity.ui.devicescan.DeviceCautionDetailsActivity;
import app.analytics8.AnalyticsHelper;
import app.analytics8.DeviceAnalyticsTracker;
import app.device2.PermissionChecker;
import app.device2.SdkVersion;
import app.device2.StorageAccessCheckerImpl;
import app.init2.BuilderBindings;
import app.inject.ObleVoStates;
import app.list.AppListFragment;
import app.list.AppListViewModel;
import app.list.AppPermissionDetailsFragment;
import app.list.AppPermissionsViewModel;
import app.list.PermissionGroupModel;
import app.list.PermissionGroupModels;
import app.list.PermissionListFragment;
import app.list.PrivacyGroupsViewModel;
import app.network.lookup.NetworkLookup;
import app.notification3.PendingIntentFactory;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationController;
import app.navigation2.FragmentStackHelper;
import app.navigation2.Navigator;
import app.oblevo.CardListener;
import app.oblevo.ObleVoComponent;
import app.oblevo.ObleVoFragmentHost;
import app.oblevo.PrivacyCardListener;
import app.oblevo.ScanListener;
import app.privacy.advisor.ObleVoPresenter;
import app.permissions.EventTracker;
import app.privacy.advisor.PermissionGroupSource;
import app.telveria.monitor.PushIntentFactory;
import app.telveria.monitor.TelveRiaMonitor;
import app.telveria.monitor.TelveRiaNotificationManager;
import app.util.ConnectivityObserverImpl;
import app.util.ResourceProvider;
import app.viewmodel.SingleViewModelFactory;
import com.att.mobilesecurity.R;
import com.att.mobilesecurity.ui.oblevo.ObleVoActivity;
import breach2.DeviceLockMonitor;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import kotlinx.coroutines.Dispatchers;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Part 5's providers in the graph (device security, privacy advisor): the permission groups and
 * the installed apps granted each of them (ObleVoStates over the application's PackageManager),
 * which the privacy advisor's view models and the permission analytics read; the models of the
 * groups that the advisor shows; and the privacy advisor screen's component, which gives its
 * permission list, app list and app permission details their view models.
 */
final class DeviceSecurityBindings {
    private DeviceSecurityBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        graph.bind(PermissionGroupSource.class, () -> {
            // The presenter's startup step fills the permission groups; it runs here, when the
            // source is first asked for, before any group is read.
            ObleVoPresenter presenter = new ObleVoPresenter(Schedulers.immediate());
            presenter.execute();
            return new ObleVoStates(application.getPackageManager(), presenter);
        });
        graph.bind(PermissionGroupModels.class, DeviceSecurityBindings::permissionGroupModels);
        graph.bindBuilder(ObleVoComponent.Factory.class, () -> new ObleVoFactory(graph));
        graph.bind(PrivacySettingsStore.class, () -> {
            PrivacySettingsStore store = new PrivacySettingsPreferences(
                    application.getSharedPreferences(PrivacySettingsPreferences.NAME, Context.MODE_PRIVATE));
            DeviceLockThreatKt.followDeviceLock(new DeviceLockMonitor(
                    (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE), Dispatchers.getDefault(),
                    graph.get(EventTracker.class)), store);
            return store;
        });
        graph.bind(TelveRiaMonitor.class, () -> telveRiaMonitor(graph));
        graph.bindBuilder(DeviceCautionDetailsInjector.Builder.class, () -> new DeviceCautionDetailsBuilder(graph));
    }

    /**
     * The device protection monitor (a start-up step): the screen-lock and root-access alerts, for
     * the account's "passcode_check" and "root_access_detection" features, on the general channel,
     * opening the dashboard's device section.
     */
    static TelveRiaMonitor telveRiaMonitor(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        NetworkLookup features = graph.get(NetworkLookup.class);
        Logger logger = LoggerFactory.getLogger(TelveRiaMonitor.class.getName());
        NotificationChannel2 generalChannel = NotificationChannel2.builder()
                .setChannelId(application.getPackageName() + ".GENERAL_CHANNEL_ID")
                .setName(application.getString(R.string.notification_channel_general_name))
                .setDescription(application.getString(R.string.notification_channel_general_description))
                .build();
        SharedPreferences settings = application.getSharedPreferences("settings", 0);
        return new TelveRiaMonitor(features.get("passcode_check"), features.get("root_access_detection"),
                Schedulers.computation(), graph.get(PrivacySettingsStore.class),
                new TelveRiaNotificationManager(application, generalChannel, graph.get(NotificationController.class),
                        new PushIntentFactory(application, new PendingIntentFactory(application)), logger),
                (key, enabled) -> settings.edit().putBoolean("analytics_feature_enabled_" + key.getKey(), enabled).apply(),
                new DeviceSecurityEvents(graph.get(AnalyticsHelper.class)), new DateFormatter2(Calendar.getInstance()),
                new PermissionChecker(application, new SdkVersion(), new StorageAccessCheckerImpl()), new SdkVersion(),
                logger);
    }

    /**
     * The caution details screen's component: its threat presenter follows the graph's device
     * protection state and reports through the graph's analytics.
     */
    static final class DeviceCautionDetailsBuilder implements DeviceCautionDetailsInjector.Builder, DeviceCautionDetailsInjector {
        private final AppComponent2 graph;

        DeviceCautionDetailsBuilder(AppComponent2 graph) {
            this.graph = graph;
        }

        @Override
        public DeviceCautionDetailsInjector build() {
            return this;
        }

        @Override
        public DeviceCautionDetailsInjector get() {
            return this;
        }

        @Override
        public void inject(DeviceCautionDetailsActivity activity) {
            Application application = graph.applicationHolder.application;
            AnalyticsHelper analytics = graph.get(AnalyticsHelper.class);
            activity.viewModelFactory = new SingleViewModelFactory(new ThreatScreenPresenter(
                    graph.get(PrivacySettingsStore.class), new DeviceSecurityEvents(analytics),
                    new DeviceAnalyticsTracker(analytics), new DateFormatter2(Calendar.getInstance()),
                    new ConnectivityObserverImpl(application), Schedulers.from(application.getMainExecutor()),
                    Schedulers.io()));
        }
    }

    /**
     * The groups that the privacy advisor shows, keyed by the platform's permission group name,
     * each with its icon, description, title and place in the list, as the permission groups
     * module's providers make them. The contacts group, whose provider the program lacks, takes the
     * place left free between the microphone (3) and the phone (5).
     */
    static PermissionGroupModels permissionGroupModels() {
        HashMap<String, PermissionGroupModel> map = new HashMap<>();
        map.put("android.permission-group.SENSORS", new PermissionGroupModel(R.drawable.ic_body_sensor,
                R.string.security_priv_these_apps_body_desc, R.string.security_priv_body_title, 9));
        map.put("android.permission-group.LOCATION", new PermissionGroupModel(R.drawable.ic_location_icon,
                R.string.security_priv_these_apps_location_desc, R.string.security_priv_location_title, 1));
        map.put("android.permission-group.CONTACTS", new PermissionGroupModel(R.drawable.ic_contacts,
                R.string.security_priv_these_apps_contacts_desc, R.string.security_priv_contacts_title, 4));
        map.put("android.permission-group.SMS", new PermissionGroupModel(R.drawable.ic_sms,
                R.string.security_priv_these_apps_sms_desc, R.string.security_priv_sms_title, 6));
        map.put("android.permission-group.MICROPHONE", new PermissionGroupModel(R.drawable.ic_microphone,
                R.string.security_priv_these_apps_microphone_desc, R.string.security_priv_microphone_title, 3));
        map.put("android.permission-group.CAMERA", new PermissionGroupModel(R.drawable.ic_camera_icon,
                R.string.security_priv_these_apps_camera_desc, R.string.security_priv_camera_title, 2));
        map.put("android.permission-group.CALENDAR", new PermissionGroupModel(R.drawable.ic_calendar,
                R.string.security_priv_these_apps_calendar_desc, R.string.security_priv_calendar_title, 7));
        map.put("android.permission-group.PHONE", new PermissionGroupModel(R.drawable.ic_phone,
                R.string.security_priv_these_apps_phone_desc, R.string.security_priv_phone_title, 5));
        map.put("android.permission-group.STORAGE", new PermissionGroupModel(R.drawable.ic_storage_icon,
                R.string.security_priv_these_apps_storage_desc, R.string.security_priv_storage_title, 8));
        return new PermissionGroupModels(map);
    }

    /**
     * Builds the privacy advisor screen's component for the activity's fragment host.
     */
    static final class ObleVoFactory implements ObleVoComponent.Factory {
        private final AppComponent2 graph;

        ObleVoFactory(AppComponent2 graph) {
            this.graph = graph;
        }

        @Override
        public ObleVoComponent create(ObleVoFragmentHost host) {
            return new ObleVoScreen(graph, host);
        }

        /**
         * Without a host the component takes the activity that it injects as its fragment host.
         */
        @Override
        public ObleVoComponent get() {
            return new ObleVoScreen(graph, null);
        }
    }

    /**
     * The privacy advisor screen's component: the fragments of the activity's container are
     * navigated by one FragmentStackHelper, and each fragment gets its view model through the
     * builder that it looks up.
     */
    static final class ObleVoScreen implements ObleVoComponent {
        private final AppComponent2 graph;
        private final Application application;
        private FragmentStackHelper navigationManager;
        private final Scheduler ioScheduler = Schedulers.io();
        private final Scheduler mainScheduler;

        ObleVoScreen(AppComponent2 graph, ObleVoFragmentHost host) {
            this.graph = graph;
            this.application = graph.applicationHolder.application;
            if (host != null) {
                this.navigationManager = navigator(host);
            }
            this.mainScheduler = Schedulers.from(application.getMainExecutor());
        }

        private static FragmentStackHelper navigator(ObleVoFragmentHost host) {
            return new FragmentStackHelper(host.getContext(), host.getFragmentManager(), host.getFragmentContainerId());
        }

        @Override
        public void inject(ObleVoActivity activity) {
            if (navigationManager == null) {
                navigationManager = navigator(new ObleVoFragmentHost(activity, activity.getSupportFragmentManager()));
            }
            activity.navigationManager = navigationManager;
        }

        @Override
        public BuilderBindings androidInjector() {
            HashMap<Class<?>, app.inject.Factory<app.init2.Provider<?>>> builders = new HashMap<>();
            builders.put(ScanListener.Factory.class, PermissionListBuilder::new);
            builders.put(CardListener.Factory.class, AppListBuilder::new);
            builders.put(PrivacyCardListener.Factory.class, AppPermissionsBuilder::new);
            return new BuilderBindings(builders);
        }

        private DeviceAnalyticsTracker analytics() {
            return new DeviceAnalyticsTracker(graph.get(AnalyticsHelper.class));
        }

        /**
         * The permission list: the groups that hold apps, from the graph's permission group source.
         */
        final class PermissionListBuilder implements ScanListener.Factory, ScanListener {
            @Override
            public ScanListener create(app.finances.SharedUtils sharedUtils) {
                return this;
            }

            @Override
            public ScanListener get() {
                return this;
            }

            @Override
            public void onScanResult(PermissionListFragment fragment) {
                PermissionGroupModels models = graph.get(PermissionGroupModels.class);
                // The plan charges are not read by the list's view model; no plan charges
                // provider is in the graph, so it gets a source with no charges.
                PrivacyGroupsViewModel viewModel = new PrivacyGroupsViewModel(
                        graph.get(AccountSettingsProvider.class), graph.get(PermissionGroupSource.class),
                        models, graph.get(Navigator.class), analytics(), new ConnectivityObserverImpl(application),
                        Observable::empty, ioScheduler, mainScheduler);
                fragment.viewModelFactory = new SingleViewModelFactory(viewModel);
                fragment.permissionGroupModels = models;
                fragment.navigationManager = navigationManager;
            }
        }

        /**
         * The apps that hold one permission group.
         */
        final class AppListBuilder implements CardListener.Factory, CardListener {
            @Override
            public CardListener create(CardListener cardListener) {
                return this;
            }

            @Override
            public CardListener get() {
                return this;
            }

            @Override
            public void onCardEvent(AppListFragment fragment) {
                AppListViewModel viewModel = new AppListViewModel(application, graph.get(PermissionGroupSource.class),
                        application.getPackageManager(), analytics(), new ConnectivityObserverImpl(application),
                        ioScheduler, mainScheduler, graph.get(PermissionGroupModels.class));
                fragment.viewModelFactory = new SingleViewModelFactory(viewModel);
                fragment.resourceManager = new ResourceProvider(fragment.requireContext());
                fragment.navigationManager = navigationManager;
            }
        }

        /**
         * One app's granted and denied permission groups.
         */
        final class AppPermissionsBuilder implements PrivacyCardListener.Factory, PrivacyCardListener {
            @Override
            public PrivacyCardListener get() {
                return this;
            }

            @Override
            public void onCardAction(AppPermissionDetailsFragment fragment) {
                PermissionGroupModels models = graph.get(PermissionGroupModels.class);
                AppPermissionsViewModel viewModel = new AppPermissionsViewModel(graph.get(PermissionGroupSource.class),
                        models, analytics(), new ConnectivityObserverImpl(application), ioScheduler, mainScheduler);
                fragment.viewModelFactory = new SingleViewModelFactory(viewModel);
                fragment.permissionGroupModels = models;
                fragment.navigationManager = navigationManager;
            }
        }
    }
}
