/*
 * Keeps a process-wide registry that maps interface classes to the providers that make their
 * components, and builder classes to the factories that make builders, alongside the modules
 * handed in at construction. The constructor stores every module in a public field and then runs
 * bindParts, where each part's static bind registers entries through bind and bindBuilder; those
 * two methods only store what they are given. Components are made later by get, which runs a
 * provider the first time its type is asked for and returns the cached result on each later call,
 * so one provider can pull in others through nested get calls. Builder factories are not cached
 * here; builderBindings hands the builder map to a BuilderBindings for lookup by type.
 */
package app.di;

import java.util.HashMap;
import java.util.Map;

import account.AccountModule;
import activity.ActivityHolder;
import alarm.AlarmScheduler;
import analytics.AnalyticsTracker;
import app.breach4.ProviderModule;
import app.client.DiscoveryModule;
import app.device2.SdkVersion;
import app.devicemetadata.DeviceMetadataModule;
import app.di2.CallsUtils;
import app.di2.EmptyHolder;
import app.forcedupdate.ForcedUpdateModule;
import app.holder3.ApplicationHolder;
import app.network.di.NetworkSecurityModule;
import app.notification.NotificationModule;
import app.onboarding.OnboardingModule;
import app.persistence.DatabaseLogHolder;
import app.rootdetection.ProvidersModule;
import app.safebrowsing2.LoggerHolder;
import app.scan3.SecurityModule;
import app.scheduler.SchedulerLogHolder;
import app.solmetia.PermissionLists;
import app.state.ProviderHolder;
import app.vpn.setup.ExplainerModule;
import app.vpn2.VpnModule;
import appstate.AppLifecycleSource;
import auth.AuthHolder;
import backup.BackupHelper;
import breach.BreachHolder;
import callerid.CallerImageLoader;
import certificate.CertificateHolder;
import com.peltara.plugin.location.internal.LocationPlaceholder;
import db.ServiceLocator;
import di.AppModule;
import es.EsModule;
import evsaza.wiring.EvsazaModule;
import features.FeatureSettings;
import h20.H20Holder;
import launch.LaunchTracker;
import lifecycle.LifecycleObserver;
import location.module.LocationFeatureModule;
import marker.MarkerHolder;
import netstats.NetworkStatsHolder;
import notifications.NotificationsHolder;
import osa.OsaModule;
import privacy.ObleVoUtils;
import ralvetia.FeaturesHolder;
import results.ScanResults;
import safebrowsing.factory.SafeBrowsingModule;
import scanner.threat.ScanConstants;
import scream.ui.ScreamUiModule;
import services.ServiceModule;
import startup.StartupHelper;
import theft.TheftProtectionModule;
import threat.ThreatSettings;
import time.Clock;
import ui.UiHolder;
import vpn.permission.PermissionUtils;
import vpn.state.VpnLog;
import wiring.WiringModule;

import app.init2.BuilderBindings;
import app.inject.Factory;
import util.provider.Provider;

/**
 * The application's component graph, built once per process by
 * AttOneAppApplication.createComponent() from the modules it creates, which stay here as fields
 * in the order they are passed.
 *
 * How a part joins the graph: the part writes one class of its own in this package, named after
 * the part (StartBindings, DashboardBindings, ...), with a static bind(AppComponent2 graph) that
 * calls graph.bind(X.class, provider) for each component interface X that its classes ask for
 * (app.di.components.ServiceLocator.get(X.class) and its other names), and
 * graph.bindBuilder(B.class, factory) for each subcomponent builder B that they look up
 * (SettingsHost.getSettingsIntentHandler().getBuilder(B.class), which
 * StringHelpers.getSerializerFor(host, B.class) wraps). Then it adds one line such as
 * "DashboardBindings.bind(this);" to bindParts() below, keeping those lines in alphabetical order.
 * A provider runs on the first get of its interface and its result is kept for the life of the
 * graph; it may read the modules below and get other interfaces from the graph, so the order of
 * the bind calls does not matter. Each interface and builder is bound once, by its own part.
 */
public final class AppComponent2 {
    /**
     * First field and first constructor parameter; fields, parameters and assignments follow one
     * shared sequence, so a new module is added at the same place in all three lists.
     */
    public final AppModule appModule;
    /**
     * AntivirusBindings.bind reads applicationHolder.application directly while bind runs, not
     * inside a provider, so this field must already be set when bindParts is called.
     */
    public final ApplicationHolder applicationHolder;
    /**
     * ServiceLocator, AnalyticsTracker, Clock, AccountModule and ExplainerModule each appear in
     * many fields that differ only by their numbered names, so a binding must pick its instance by
     * the exact field name.
     */
    public final ServiceLocator locator1;
    public final ServiceLocator locator2;
    public final OsaModule osaModule;
    public final ServiceLocator locator3;
    public final EsModule esModule;
    public final H20Holder h20Holder;
    public final AccountModule accountModule2;
    public final ServiceLocator locator4;
    public final SchedulerLogHolder schedulerLogHolder;
    public final ServiceLocator locator5;
    public final AppLifecycleSource appLifecycleSource;
    public final ServiceLocator locator6;
    /**
     * Numbered 17 but declared before tracker18 and well before tracker2; the numbers on these
     * fields do not follow declaration order, so counting fields does not find a given one.
     */
    public final AnalyticsTracker tracker17;
    /**
     * Declared after accountModule2: the constructor takes accountModule2 as its 9th argument and
     * accountModule1 as its 16th, so a caller passing AccountModules in numeric order would swap
     * the two without a compile error.
     */
    public final AccountModule accountModule1;
    public final ServiceLocator locator7;
    public final ExplainerModule explainerModule1;
    public final ExplainerModule explainerModule2;
    public final ExplainerModule explainerModule3;
    public final PermissionUtils permissionUtils;
    public final StartupHelper startupHelper;
    public final ExplainerModule explainerModule4;
    public final ServiceLocator locator8;
    public final AnalyticsTracker tracker18;
    public final ExplainerModule explainerModule5;
    public final DeviceMetadataModule deviceMetadataModule;
    public final AccountModule accountModule3;
    public final ServiceLocator locator9;
    public final AccountModule accountModule4;
    public final NotificationsHolder notificationsHolder;
    /**
     * First of the Clock fields; AntivirusBindings does not use any of them and takes its
     * manager's clock from graph.get(CopyServiceProvider.class).clock() instead.
     */
    public final Clock clock1;
    public final ServiceLocator locator10;
    public final ServiceLocator locator11;
    public final FeatureSettings featureSettings;
    public final BreachHolder breachHolder;
    public final AnalyticsTracker tracker7;
    public final AnalyticsTracker tracker4;
    public final AnalyticsTracker tracker6;
    public final AnalyticsTracker tracker5;
    public final FeaturesHolder featuresHolder;
    public final Clock clock2;
    public final NotificationModule notificationModule;
    public final LocationFeatureModule locationFeatureModule;
    public final LocationPlaceholder locationPlaceholder;
    public final AnalyticsTracker tracker16;
    public final Clock clock3;
    public final ServiceLocator locator12;
    public final AnalyticsTracker tracker23;
    public final EvsazaModule evsazaModule;
    public final BackupHelper backupHelper;
    public final ScreamUiModule screamUiModule;
    public final Clock clock4;
    public final LifecycleObserver lifecycleObserver;
    public final AccountModule accountModule5;
    public final PermissionLists permissionLists;
    public final ExplainerModule explainerModule6;
    public final ScanConstants scanConstants;
    public final SecurityModule securityModule;
    public final AccountModule accountModule6;
    public final DatabaseLogHolder databaseLogHolder;
    public final CallerImageLoader callerImageLoader1;
    public final AnalyticsTracker tracker19;
    public final ObleVoUtils obleVoUtils;
    public final AnalyticsTracker tracker22;
    public final LoggerHolder loggerHolder;
    public final SafeBrowsingModule safeBrowsingModule;
    public final VpnLog vpnLog;
    public final ProviderHolder providerHolder;
    public final VpnModule vpnModule;
    public final ServiceLocator locator13;
    public final AnalyticsTracker tracker10;
    public final ActivityHolder activityHolder;
    public final NetworkSecurityModule networkSecurityModule;
    public final ServiceLocator locator14;
    public final AccountModule accountModule7;
    public final ExplainerModule explainerModule7;
    public final ProvidersModule providersModule;
    public final Clock clock5;
    public final ExplainerModule explainerModule8;
    public final ThreatSettings threatSettings;
    public final AnalyticsTracker tracker13;
    public final AccountModule accountModule8;
    public final AnalyticsTracker tracker14;
    public final Clock clock6;
    public final ExplainerModule explainerModule9;
    public final AnalyticsTracker tracker27;
    public final Clock clock7;
    public final AnalyticsTracker tracker2;
    public final AnalyticsTracker tracker12;
    public final AnalyticsTracker tracker9;
    public final ServiceLocator locator15;
    public final ServiceLocator locator16;
    public final AnalyticsTracker tracker26;
    public final NetworkStatsHolder networkStatsHolder;
    public final ServiceLocator locator17;
    public final ServiceModule serviceModule;
    public final AccountModule accountModule9;
    public final AnalyticsTracker tracker25;
    public final ServiceLocator locator18;
    public final AnalyticsTracker tracker24;
    public final ScanResults scanResults;
    public final AuthHolder authHolder;
    public final MarkerHolder markerHolder;
    public final ServiceLocator locator19;
    public final OnboardingModule onboardingModule;
    public final ExplainerModule explainerModule10;
    public final EmptyHolder emptyHolder;
    public final TheftProtectionModule theftProtectionModule;
    public final ForcedUpdateModule forcedUpdateModule;
    public final ServiceLocator locator20;
    public final LaunchTracker launchTracker;
    public final DiscoveryModule discoveryModule;
    public final ServiceLocator locator21;
    public final UiHolder uiHolder;
    public final AnalyticsTracker tracker15;
    public final CertificateHolder certificateHolder;
    public final ServiceLocator locator22;
    public final AccountModule accountModule10;
    public final ExplainerModule explainerModule11;
    public final ServiceLocator locator23;
    public final AccountModule accountModule11;
    public final ServiceLocator locator24;
    /**
     * One of two AlarmScheduler fields, with alarmScheduler2; as with the other repeated types,
     * which instance lands in which field depends only on argument position.
     */
    public final AlarmScheduler alarmScheduler1;
    public final ServiceLocator locator25;
    public final ServiceLocator locator26;
    public final AnalyticsTracker tracker11;
    public final ServiceLocator locator27;
    public final AccountModule accountModule12;
    public final ServiceLocator locator28;
    public final AlarmScheduler alarmScheduler2;
    public final AccountModule accountModule13;
    public final AnalyticsTracker tracker21;
    public final AnalyticsTracker tracker20;
    public final Clock clock8;
    public final ServiceLocator locator29;
    public final ProviderModule providerModule;
    public final ServiceLocator locator30;
    public final CallerImageLoader callerImageLoader2;
    public final ServiceLocator locator31;
    public final CallsUtils callsUtils;
    public final ServiceLocator locator32;
    public final ServiceLocator locator33;
    public final Clock clock9;
    public final AccountModule accountModule14;
    public final ServiceLocator locator34;
    public final AnalyticsTracker tracker8;
    public final WiringModule wiringModule;
    public final ServiceLocator locator35;
    public final ServiceLocator locator36;
    public final ExplainerModule explainerModule12;
    public final ServiceLocator locator37;
    public final ServiceLocator locator38;
    public final Clock clock10;
    public final ServiceLocator locator39;
    public final ServiceLocator locator40;
    public final SdkVersion sdkVersion;
    public final ServiceLocator locator41;
    public final ServiceLocator locator42;
    public final Clock clock11;
    public final AccountModule accountModule15;
    public final Clock clock12;
    public final ExplainerModule explainerModule13;
    public final Clock clock13;
    public final ServiceLocator locator43;
    public final ServiceLocator locator44;

    /**
     * Filled by bind and never emptied, so a provider stays registered after its component is
     * made. Keys are exact Class objects, so a get for a supertype or subtype of a bound interface
     * finds no entry and fails.
     */
    private final Map<Class<?>, Provider<?>> providers = new HashMap<>();
    /**
     * Cache of made components, kept apart from providers so that a type bound but not yet asked
     * for has no entry here; get treats a missing entry and a null entry the same way.
     */
    private final Map<Class<?>, Object> components = new HashMap<>();
    /**
     * Holds factories rather than builders. For example, the DeviceScanHistorySubcomponentFactory
     * entry from AntivirusBindings is a lambda that makes a new ScanHistoryFactory each time it is
     * called, each wrapping the one NotificationViewModel that get has cached.
     */
    private final Map<Class<?>, Factory<app.init2.Provider<?>>> builders = new HashMap<>();

    /**
     * Arguments are positional and many share a type, so the compiler catches a missing argument
     * but not two same-typed ones swapped; the order here has to match the field list above.
     */
    public AppComponent2(
            AppModule appModule,
            ApplicationHolder applicationHolder,
            ServiceLocator locator1,
            ServiceLocator locator2,
            OsaModule osaModule,
            ServiceLocator locator3,
            EsModule esModule,
            H20Holder h20Holder,
            AccountModule accountModule2,
            ServiceLocator locator4,
            SchedulerLogHolder schedulerLogHolder,
            ServiceLocator locator5,
            AppLifecycleSource appLifecycleSource,
            ServiceLocator locator6,
            AnalyticsTracker tracker17,
            AccountModule accountModule1,
            ServiceLocator locator7,
            ExplainerModule explainerModule1,
            ExplainerModule explainerModule2,
            ExplainerModule explainerModule3,
            PermissionUtils permissionUtils,
            StartupHelper startupHelper,
            ExplainerModule explainerModule4,
            ServiceLocator locator8,
            AnalyticsTracker tracker18,
            ExplainerModule explainerModule5,
            DeviceMetadataModule deviceMetadataModule,
            AccountModule accountModule3,
            ServiceLocator locator9,
            AccountModule accountModule4,
            NotificationsHolder notificationsHolder,
            Clock clock1,
            ServiceLocator locator10,
            ServiceLocator locator11,
            FeatureSettings featureSettings,
            BreachHolder breachHolder,
            AnalyticsTracker tracker7,
            AnalyticsTracker tracker4,
            AnalyticsTracker tracker6,
            AnalyticsTracker tracker5,
            FeaturesHolder featuresHolder,
            Clock clock2,
            NotificationModule notificationModule,
            LocationFeatureModule locationFeatureModule,
            LocationPlaceholder locationPlaceholder,
            AnalyticsTracker tracker16,
            Clock clock3,
            ServiceLocator locator12,
            AnalyticsTracker tracker23,
            EvsazaModule evsazaModule,
            BackupHelper backupHelper,
            ScreamUiModule screamUiModule,
            Clock clock4,
            LifecycleObserver lifecycleObserver,
            AccountModule accountModule5,
            PermissionLists permissionLists,
            ExplainerModule explainerModule6,
            ScanConstants scanConstants,
            SecurityModule securityModule,
            AccountModule accountModule6,
            DatabaseLogHolder databaseLogHolder,
            CallerImageLoader callerImageLoader1,
            AnalyticsTracker tracker19,
            ObleVoUtils obleVoUtils,
            AnalyticsTracker tracker22,
            LoggerHolder loggerHolder,
            SafeBrowsingModule safeBrowsingModule,
            VpnLog vpnLog,
            ProviderHolder providerHolder,
            VpnModule vpnModule,
            ServiceLocator locator13,
            AnalyticsTracker tracker10,
            ActivityHolder activityHolder,
            NetworkSecurityModule networkSecurityModule,
            ServiceLocator locator14,
            AccountModule accountModule7,
            ExplainerModule explainerModule7,
            ProvidersModule providersModule,
            Clock clock5,
            ExplainerModule explainerModule8,
            ThreatSettings threatSettings,
            AnalyticsTracker tracker13,
            AccountModule accountModule8,
            AnalyticsTracker tracker14,
            Clock clock6,
            ExplainerModule explainerModule9,
            AnalyticsTracker tracker27,
            Clock clock7,
            AnalyticsTracker tracker2,
            AnalyticsTracker tracker12,
            AnalyticsTracker tracker9,
            ServiceLocator locator15,
            ServiceLocator locator16,
            AnalyticsTracker tracker26,
            NetworkStatsHolder networkStatsHolder,
            ServiceLocator locator17,
            ServiceModule serviceModule,
            AccountModule accountModule9,
            AnalyticsTracker tracker25,
            ServiceLocator locator18,
            AnalyticsTracker tracker24,
            ScanResults scanResults,
            AuthHolder authHolder,
            MarkerHolder markerHolder,
            ServiceLocator locator19,
            OnboardingModule onboardingModule,
            ExplainerModule explainerModule10,
            EmptyHolder emptyHolder,
            TheftProtectionModule theftProtectionModule,
            ForcedUpdateModule forcedUpdateModule,
            ServiceLocator locator20,
            LaunchTracker launchTracker,
            DiscoveryModule discoveryModule,
            ServiceLocator locator21,
            UiHolder uiHolder,
            AnalyticsTracker tracker15,
            CertificateHolder certificateHolder,
            ServiceLocator locator22,
            AccountModule accountModule10,
            ExplainerModule explainerModule11,
            ServiceLocator locator23,
            AccountModule accountModule11,
            ServiceLocator locator24,
            AlarmScheduler alarmScheduler1,
            ServiceLocator locator25,
            ServiceLocator locator26,
            AnalyticsTracker tracker11,
            ServiceLocator locator27,
            AccountModule accountModule12,
            ServiceLocator locator28,
            AlarmScheduler alarmScheduler2,
            AccountModule accountModule13,
            AnalyticsTracker tracker21,
            AnalyticsTracker tracker20,
            Clock clock8,
            ServiceLocator locator29,
            ProviderModule providerModule,
            ServiceLocator locator30,
            CallerImageLoader callerImageLoader2,
            ServiceLocator locator31,
            CallsUtils callsUtils,
            ServiceLocator locator32,
            ServiceLocator locator33,
            Clock clock9,
            AccountModule accountModule14,
            ServiceLocator locator34,
            AnalyticsTracker tracker8,
            WiringModule wiringModule,
            ServiceLocator locator35,
            ServiceLocator locator36,
            ExplainerModule explainerModule12,
            ServiceLocator locator37,
            ServiceLocator locator38,
            Clock clock10,
            ServiceLocator locator39,
            ServiceLocator locator40,
            SdkVersion sdkVersion,
            ServiceLocator locator41,
            ServiceLocator locator42,
            Clock clock11,
            AccountModule accountModule15,
            Clock clock12,
            ExplainerModule explainerModule13,
            Clock clock13,
            ServiceLocator locator43,
            ServiceLocator locator44) {
        // Every field is assigned before bindParts runs at the end of this constructor, because a
        // part's bind may read fields straight away, as AntivirusBindings does with
        // applicationHolder.
        this.appModule = appModule;
        this.applicationHolder = applicationHolder;
        this.locator1 = locator1;
        this.locator2 = locator2;
        this.osaModule = osaModule;
        this.locator3 = locator3;
        this.esModule = esModule;
        this.h20Holder = h20Holder;
        this.accountModule2 = accountModule2;
        this.locator4 = locator4;
        this.schedulerLogHolder = schedulerLogHolder;
        this.locator5 = locator5;
        this.appLifecycleSource = appLifecycleSource;
        this.locator6 = locator6;
        this.tracker17 = tracker17;
        this.accountModule1 = accountModule1;
        this.locator7 = locator7;
        this.explainerModule1 = explainerModule1;
        this.explainerModule2 = explainerModule2;
        this.explainerModule3 = explainerModule3;
        this.permissionUtils = permissionUtils;
        this.startupHelper = startupHelper;
        this.explainerModule4 = explainerModule4;
        this.locator8 = locator8;
        this.tracker18 = tracker18;
        this.explainerModule5 = explainerModule5;
        this.deviceMetadataModule = deviceMetadataModule;
        this.accountModule3 = accountModule3;
        this.locator9 = locator9;
        this.accountModule4 = accountModule4;
        this.notificationsHolder = notificationsHolder;
        this.clock1 = clock1;
        this.locator10 = locator10;
        this.locator11 = locator11;
        this.featureSettings = featureSettings;
        this.breachHolder = breachHolder;
        this.tracker7 = tracker7;
        this.tracker4 = tracker4;
        this.tracker6 = tracker6;
        this.tracker5 = tracker5;
        this.featuresHolder = featuresHolder;
        this.clock2 = clock2;
        this.notificationModule = notificationModule;
        this.locationFeatureModule = locationFeatureModule;
        this.locationPlaceholder = locationPlaceholder;
        this.tracker16 = tracker16;
        this.clock3 = clock3;
        this.locator12 = locator12;
        this.tracker23 = tracker23;
        this.evsazaModule = evsazaModule;
        this.backupHelper = backupHelper;
        this.screamUiModule = screamUiModule;
        this.clock4 = clock4;
        this.lifecycleObserver = lifecycleObserver;
        this.accountModule5 = accountModule5;
        this.permissionLists = permissionLists;
        this.explainerModule6 = explainerModule6;
        this.scanConstants = scanConstants;
        this.securityModule = securityModule;
        this.accountModule6 = accountModule6;
        this.databaseLogHolder = databaseLogHolder;
        this.callerImageLoader1 = callerImageLoader1;
        this.tracker19 = tracker19;
        this.obleVoUtils = obleVoUtils;
        this.tracker22 = tracker22;
        this.loggerHolder = loggerHolder;
        this.safeBrowsingModule = safeBrowsingModule;
        this.vpnLog = vpnLog;
        this.providerHolder = providerHolder;
        this.vpnModule = vpnModule;
        this.locator13 = locator13;
        this.tracker10 = tracker10;
        this.activityHolder = activityHolder;
        this.networkSecurityModule = networkSecurityModule;
        this.locator14 = locator14;
        this.accountModule7 = accountModule7;
        this.explainerModule7 = explainerModule7;
        this.providersModule = providersModule;
        this.clock5 = clock5;
        this.explainerModule8 = explainerModule8;
        this.threatSettings = threatSettings;
        this.tracker13 = tracker13;
        this.accountModule8 = accountModule8;
        this.tracker14 = tracker14;
        this.clock6 = clock6;
        this.explainerModule9 = explainerModule9;
        this.tracker27 = tracker27;
        this.clock7 = clock7;
        this.tracker2 = tracker2;
        this.tracker12 = tracker12;
        this.tracker9 = tracker9;
        this.locator15 = locator15;
        this.locator16 = locator16;
        this.tracker26 = tracker26;
        this.networkStatsHolder = networkStatsHolder;
        this.locator17 = locator17;
        this.serviceModule = serviceModule;
        this.accountModule9 = accountModule9;
        this.tracker25 = tracker25;
        this.locator18 = locator18;
        this.tracker24 = tracker24;
        this.scanResults = scanResults;
        this.authHolder = authHolder;
        this.markerHolder = markerHolder;
        this.locator19 = locator19;
        this.onboardingModule = onboardingModule;
        this.explainerModule10 = explainerModule10;
        this.emptyHolder = emptyHolder;
        this.theftProtectionModule = theftProtectionModule;
        this.forcedUpdateModule = forcedUpdateModule;
        this.locator20 = locator20;
        this.launchTracker = launchTracker;
        this.discoveryModule = discoveryModule;
        this.locator21 = locator21;
        this.uiHolder = uiHolder;
        this.tracker15 = tracker15;
        this.certificateHolder = certificateHolder;
        this.locator22 = locator22;
        this.accountModule10 = accountModule10;
        this.explainerModule11 = explainerModule11;
        this.locator23 = locator23;
        this.accountModule11 = accountModule11;
        this.locator24 = locator24;
        this.alarmScheduler1 = alarmScheduler1;
        this.locator25 = locator25;
        this.locator26 = locator26;
        this.tracker11 = tracker11;
        this.locator27 = locator27;
        this.accountModule12 = accountModule12;
        this.locator28 = locator28;
        this.alarmScheduler2 = alarmScheduler2;
        this.accountModule13 = accountModule13;
        this.tracker21 = tracker21;
        this.tracker20 = tracker20;
        this.clock8 = clock8;
        this.locator29 = locator29;
        this.providerModule = providerModule;
        this.locator30 = locator30;
        this.callerImageLoader2 = callerImageLoader2;
        this.locator31 = locator31;
        this.callsUtils = callsUtils;
        this.locator32 = locator32;
        this.locator33 = locator33;
        this.clock9 = clock9;
        this.accountModule14 = accountModule14;
        this.locator34 = locator34;
        this.tracker8 = tracker8;
        this.wiringModule = wiringModule;
        this.locator35 = locator35;
        this.locator36 = locator36;
        this.explainerModule12 = explainerModule12;
        this.locator37 = locator37;
        this.locator38 = locator38;
        this.clock10 = clock10;
        this.locator39 = locator39;
        this.locator40 = locator40;
        this.sdkVersion = sdkVersion;
        this.locator41 = locator41;
        this.locator42 = locator42;
        this.clock11 = clock11;
        this.accountModule15 = accountModule15;
        this.clock12 = clock12;
        this.explainerModule13 = explainerModule13;
        this.clock13 = clock13;
        this.locator43 = locator43;
        this.locator44 = locator44;
        // Runs last so that each bind call sees all fields set; an IllegalStateException from a
        // duplicate binding escapes the constructor, and no graph is returned to the caller.
        bindParts();
    }

    /**
     * Binding here only registers providers and factories, so no component is made until the first
     * get. If two parts bind the same interface, the one listed later throws, and the parts listed
     * after it are never bound.
     */
    private void bindParts() {
        AntiTheftBindings.bind(this);
        // Registers providers for EventTracker, Permissions, Scanner and NotificationViewModel and
        // the DeviceScanHistorySubcomponentFactory builder; the NotificationViewModel provider
        // gets the other three, plus CopyServiceProvider and AppSettings from whichever parts bind
        // them, on its first get.
        AntivirusBindings.bind(this);
        BillingBindings.bind(this);
        CallsBindings.bind(this);
        DashboardBindings.bind(this);
        DeviceSecurityBindings.bind(this);
        IdentityBindings.bind(this);
        LoggingBindings.bind(this);
        NotificationsBindings.bind(this);
        OnboardingBindings.bind(this);
        PasswordManagerBindings.bind(this);
        PlatformServicesBindings.bind(this);
        SafeBrowsingBindings.bind(this);
        SafeShoppingBindings.bind(this);
        SettingsBindings.bind(this);
        ShellBindings.bind(this);
        SpamTextBindings.bind(this);
        StartBindings.bind(this);
        StartupBindings.bind(this);
        TelemetryBindings.bind(this);
        WifiSecurityBindings.bind(this);
    }

    /**
     * Binds the component interface type to the provider that makes its component.
     */
    public <T> void bind(Class<T> type, Provider<? extends T> provider) {
        // Checks before putting so that the first binding stays and the error names the type;
        // HashMap.put alone would replace the earlier provider without any error.
        if (providers.containsKey(type)) {
            throw new IllegalStateException(type.getName() + " is already bound in the graph");
        }
        // Nothing runs here; the provider is held until the first get of type.
        providers.put(type, provider);
    }

    /**
     * Returns the component bound to type, made on first use and kept afterwards.
     */
    public synchronized <T> T get(Class<T> type) {
        // For a type already made, this lookup is all get does besides taking the lock, since the
        // method is synchronized on the graph.
        Object component = components.get(type);
        if (component == null) {
            // Reached when the cache has no entry or a null one, so a provider that returns null
            // is run again on the next get for its type.
            Provider<?> provider = providers.get(type);
            // An unbound type fails here on first use rather than at construction, since nothing
            // checks the bound types against the types parts will ask for.
            if (provider == null) {
                throw new IllegalArgumentException("No component for " + type.getName()
                        + " in the graph: its part binds it in AppComponent2.bindParts()");
            }
            // The provider runs while this thread holds the graph's lock, which Java lets the same
            // thread take again, so a provider may call get for its dependencies: the
            // NotificationViewModel provider in AntivirusBindings gets EventTracker and Scanner
            // this way. Because the result is stored only after the provider returns, two
            // providers that get each other call back and forth until the stack overflows.
            component = provider.get();
            // A separate get and put are used here instead of computeIfAbsent, whose HashMap
            // version throws ConcurrentModificationException when the mapping function changes the
            // map; here, nested get calls made by the provider above add their own entries first.
            components.put(type, component);
        }
        // Class.cast checks the stored object against type; bind accepts only a provider of T or a
        // subtype of it, so a component stored through the generic calls passes this check.
        return type.cast(component);
    }

    /**
     * Binds the subcomponent builder type to the factory that makes a builder on each lookup.
     */
    public void bindBuilder(Class<? extends app.init2.Provider<?>> type, Factory<app.init2.Provider<?>> factory) {
        // Same first-binding-stays check as bind, but over the separate builders map, so a class
        // bound as a component and as a builder does not clash.
        if (builders.containsKey(type)) {
            throw new IllegalStateException(type.getName() + " is already bound in the graph");
        }
        // Only the factory is stored; a builder is made when a lookup through builderBindings
        // calls it.
        builders.put(type, factory);
    }

    /**
     * The subcomponent builders bound so far, looked up by builder type.
     */
    public BuilderBindings builderBindings() {
        // Each call makes a new BuilderBindings from the builders map; because bindParts runs
        // inside the constructor, a caller that asks after construction gets every builder that
        // the parts registered.
        return new BuilderBindings(builders);
    }
}
