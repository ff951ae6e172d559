/*
 * Builds the application's dependency component: the application class extends LanguageSync and,
 * in createComponent, constructs every object the AppComponent2 constructor takes and passes them
 * all positionally in one call. Every argument of that call is a local created in the same method.
 * Only the ApplicationHolder receives the running application object. The other constructors take
 * no argument, a literal number or null, so no object built here is handed to another one here,
 * and all linking between them is left to AppComponent2. Each call to createComponent produces a
 * fresh, unshared set of objects and a new component.
 */
package com.att.mobilesecurity.application;

import app.di.AppComponent2;
import di.AppModule;
import di.LanguageSync;
import app.settings.PlaceholderHolder;
import app.device2.SdkVersion;

import com.peltara.plugin.location.internal.LocationPlaceholder;

import time.Clock;

import app.rootdetection.ProvidersModule;

import activity.ActivityHolder;

import account.AccountModule;

import lifecycle.LifecycleObserver;

import app.network.di.NetworkSecurityModule;

import analytics.AnalyticsTracker;

import app.notification.NotificationModule;

import app.holder3.ApplicationHolder;

import app.scan3.SecurityModule;

import features.FeatureSettings;
import ralvetia.FeaturesHolder;

import appstate.AppLifecycleSource;

import privacy.ObleVoUtils;

import app.client.DiscoveryModule;

import evsaza.wiring.EvsazaModule;

import startup.StartupHelper;

import db.ServiceLocator;

import osa.OsaModule;

import es.EsModule;

import h20.H20Holder;

import app.scheduler.SchedulerLogHolder;

import app.vpn.setup.ExplainerModule;

import vpn.permission.PermissionUtils;

import app.devicemetadata.DeviceMetadataModule;

import notifications.NotificationsHolder;

import breach.BreachHolder;

import location.module.LocationFeatureModule;

import backup.BackupHelper;

import scream.ui.ScreamUiModule;

import app.solmetia.PermissionLists;

import scanner.threat.ScanConstants;

import app.persistence.DatabaseLogHolder;

import callerid.CallerImageLoader;

import app.safebrowsing2.LoggerHolder;

import safebrowsing.factory.SafeBrowsingModule;

import vpn.state.VpnLog;

import app.state.ProviderHolder;

import app.vpn2.VpnModule;

import threat.ThreatSettings;

import netstats.NetworkStatsHolder;

import services.ServiceModule;

import results.ScanResults;

import auth.AuthHolder;

import marker.MarkerHolder;

import app.onboarding.OnboardingModule;

import app.di2.EmptyHolder;

import theft.TheftProtectionModule;

import app.forcedupdate.ForcedUpdateModule;

import launch.LaunchTracker;

import ui.UiHolder;

import certificate.CertificateHolder;

import alarm.AlarmScheduler;

import app.breach4.ProviderModule;

import app.di2.CallsUtils;

import wiring.WiringModule;

/**
 * Subclasses LanguageSync and marks createComponent final, so a further subclass cannot substitute
 * a different component graph. The class declares no fields, so the built component is kept only
 * by whoever receives the return value.
 */
public class AttOneAppApplication extends LanguageSync {

    // Creates every module instance and hands them all to the component constructor
    @Override
    public final AppComponent2 createComponent() {
        // ApplicationHolder is the one constructor here given the application instance itself. It
        // is declared first but passed second to AppComponent2, after appModule, because the call
        // follows the constructor's parameter order rather than this declaration order.
        ApplicationHolder applicationHolder = new ApplicationHolder(this);
        // accountModule1 through accountModule15 are fifteen separate objects, so each
        // AccountModule parameter of AppComponent2 gets its own instance rather than a shared one.
        // This first one is passed sixteenth, right after tracker17, not in the position its
        // declaration suggests.
        AccountModule accountModule1 = new AccountModule();
        // This PlaceholderHolder is created inline and passed nowhere else, so the evsaza
        // module holds the only reference to it.
        EvsazaModule evsazaModule = new EvsazaModule(new PlaceholderHolder());
        // Declared before appModule but passed twenty-second, right after permissionUtils. The
        // AppComponent2 parameters are positional, so it is the argument order in the return
        // statement, not this declaration order, that decides which parameter receives each
        // object.
        StartupHelper startupHelper = new StartupHelper();
        AppModule appModule = new AppModule();
        // ServiceLocator is built three ways in this method: with the literal 0 (as here), with
        // null, and with no argument. Each of locator1 through locator44 is a distinct instance,
        // even when two are built with the same argument.
        ServiceLocator locator1 = new ServiceLocator(0);
        ServiceLocator locator2 = new ServiceLocator(0);
        OsaModule osaModule = new OsaModule();
        ServiceLocator locator3 = new ServiceLocator(0);
        EsModule esModule = new EsModule();
        H20Holder h20Holder = new H20Holder();
        AccountModule accountModule2 = new AccountModule();
        ServiceLocator locator4 = new ServiceLocator(0);
        SchedulerLogHolder schedulerLogHolder = new SchedulerLogHolder();
        // A null argument cannot bind to a primitive parameter, so this call, and every other
        // ServiceLocator built with null, resolves to a constructor that takes a reference type.
        // That may be a different constructor from the one the literal 0 selects.
        ServiceLocator locator5 = new ServiceLocator(null);
        AppLifecycleSource appLifecycleSource = new AppLifecycleSource();
        ServiceLocator locator6 = new ServiceLocator(null);
        // Each AnalyticsTracker gets a distinct integer, and its variable name repeats that
        // integer, so tracker17 holds 17. The trackers are not passed in numeric order: for
        // example tracker7, tracker4, tracker6 and tracker5 go in as consecutive arguments.
        AnalyticsTracker tracker17 = new AnalyticsTracker(17);
        // locator7 is the first ServiceLocator built with no argument. It is passed seventeenth,
        // directly after accountModule1.
        ServiceLocator locator7 = new ServiceLocator();
        // explainerModule1 through explainerModule13 are thirteen separate instances. The first
        // three are passed as consecutive arguments eighteen to twenty, so swapping any two of
        // them would go unnoticed by the compiler.
        ExplainerModule explainerModule1 = new ExplainerModule();
        ExplainerModule explainerModule2 = new ExplainerModule();
        ExplainerModule explainerModule3 = new ExplainerModule();
        PermissionUtils permissionUtils = new PermissionUtils();
        ExplainerModule explainerModule4 = new ExplainerModule();
        ServiceLocator locator8 = new ServiceLocator(null);
        AnalyticsTracker tracker18 = new AnalyticsTracker(18);
        ExplainerModule explainerModule5 = new ExplainerModule();
        DeviceMetadataModule deviceMetadataModule = new DeviceMetadataModule();
        AccountModule accountModule3 = new AccountModule();
        ServiceLocator locator9 = new ServiceLocator(0);
        AccountModule accountModule4 = new AccountModule();
        NotificationsHolder notificationsHolder = new NotificationsHolder();
        // Thirteen Clock objects are created here (clock1 to clock13) instead of one shared
        // instance. Each one goes to its own constructor parameter, so code comparing them by
        // identity would see them as different clocks.
        Clock clock1 = new Clock();
        ServiceLocator locator10 = new ServiceLocator(null);
        ServiceLocator locator11 = new ServiceLocator(null);
        FeatureSettings featureSettings = new FeatureSettings();
        BreachHolder breachHolder = new BreachHolder();
        AnalyticsTracker tracker7 = new AnalyticsTracker(7);
        AnalyticsTracker tracker4 = new AnalyticsTracker(4);
        AnalyticsTracker tracker6 = new AnalyticsTracker(6);
        AnalyticsTracker tracker5 = new AnalyticsTracker(5);
        FeaturesHolder featuresHolder = new FeaturesHolder();
        Clock clock2 = new Clock();
        NotificationModule notificationModule = new NotificationModule();
        LocationFeatureModule locationFeatureModule = new LocationFeatureModule();
        LocationPlaceholder locationPlaceholder = new LocationPlaceholder();
        AnalyticsTracker tracker16 = new AnalyticsTracker(16);
        Clock clock3 = new Clock();
        ServiceLocator locator12 = new ServiceLocator(null);
        AnalyticsTracker tracker23 = new AnalyticsTracker(23);
        BackupHelper backupHelper = new BackupHelper();
        ScreamUiModule screamUiModule = new ScreamUiModule();
        Clock clock4 = new Clock();
        LifecycleObserver lifecycleObserver = new LifecycleObserver();
        AccountModule accountModule5 = new AccountModule();
        PermissionLists permissionLists = new PermissionLists();
        ExplainerModule explainerModule6 = new ExplainerModule();
        ScanConstants scanConstants = new ScanConstants();
        SecurityModule securityModule = new SecurityModule();
        AccountModule accountModule6 = new AccountModule();
        DatabaseLogHolder databaseLogHolder = new DatabaseLogHolder();
        // callerImageLoader1 and callerImageLoader2 are two separate CallerImageLoader instances.
        // They sit far apart in the argument list, so each must stay matched to its own parameter.
        CallerImageLoader callerImageLoader1 = new CallerImageLoader();
        AnalyticsTracker tracker19 = new AnalyticsTracker(19);
        ObleVoUtils obleVoUtils = new ObleVoUtils();
        AnalyticsTracker tracker22 = new AnalyticsTracker(22);
        LoggerHolder loggerHolder = new LoggerHolder();
        SafeBrowsingModule safeBrowsingModule = new SafeBrowsingModule();
        VpnLog vpnLog = new VpnLog();
        ProviderHolder providerHolder = new ProviderHolder();
        VpnModule vpnModule = new VpnModule();
        ServiceLocator locator13 = new ServiceLocator(0);
        AnalyticsTracker tracker10 = new AnalyticsTracker(10);
        ActivityHolder activityHolder = new ActivityHolder();
        NetworkSecurityModule networkSecurityModule = new NetworkSecurityModule();
        ServiceLocator locator14 = new ServiceLocator();
        AccountModule accountModule7 = new AccountModule();
        ExplainerModule explainerModule7 = new ExplainerModule();
        ProvidersModule providersModule = new ProvidersModule();
        Clock clock5 = new Clock();
        ExplainerModule explainerModule8 = new ExplainerModule();
        ThreatSettings threatSettings = new ThreatSettings();
        AnalyticsTracker tracker13 = new AnalyticsTracker(13);
        AccountModule accountModule8 = new AccountModule();
        AnalyticsTracker tracker14 = new AnalyticsTracker(14);
        Clock clock6 = new Clock();
        ExplainerModule explainerModule9 = new ExplainerModule();
        AnalyticsTracker tracker27 = new AnalyticsTracker(27);
        Clock clock7 = new Clock();
        AnalyticsTracker tracker2 = new AnalyticsTracker(2);
        AnalyticsTracker tracker12 = new AnalyticsTracker(12);
        AnalyticsTracker tracker9 = new AnalyticsTracker(9);
        ServiceLocator locator15 = new ServiceLocator(null);
        ServiceLocator locator16 = new ServiceLocator();
        AnalyticsTracker tracker26 = new AnalyticsTracker(26);
        NetworkStatsHolder networkStatsHolder = new NetworkStatsHolder();
        ServiceLocator locator17 = new ServiceLocator(null);
        ServiceModule serviceModule = new ServiceModule();
        AccountModule accountModule9 = new AccountModule();
        AnalyticsTracker tracker25 = new AnalyticsTracker(25);
        ServiceLocator locator18 = new ServiceLocator(null);
        AnalyticsTracker tracker24 = new AnalyticsTracker(24);
        ScanResults scanResults = new ScanResults();
        AuthHolder authHolder = new AuthHolder();
        MarkerHolder markerHolder = new MarkerHolder();
        ServiceLocator locator19 = new ServiceLocator();
        OnboardingModule onboardingModule = new OnboardingModule();
        ExplainerModule explainerModule10 = new ExplainerModule();
        EmptyHolder emptyHolder = new EmptyHolder();
        TheftProtectionModule theftProtectionModule = new TheftProtectionModule();
        ForcedUpdateModule forcedUpdateModule = new ForcedUpdateModule();
        ServiceLocator locator20 = new ServiceLocator();
        LaunchTracker launchTracker = new LaunchTracker();
        DiscoveryModule discoveryModule = new DiscoveryModule();
        ServiceLocator locator21 = new ServiceLocator(0);
        UiHolder uiHolder = new UiHolder();
        AnalyticsTracker tracker15 = new AnalyticsTracker(15);
        CertificateHolder certificateHolder = new CertificateHolder();
        ServiceLocator locator22 = new ServiceLocator(0);
        AccountModule accountModule10 = new AccountModule();
        ExplainerModule explainerModule11 = new ExplainerModule();
        ServiceLocator locator23 = new ServiceLocator();
        AccountModule accountModule11 = new AccountModule();
        ServiceLocator locator24 = new ServiceLocator(0);
        // alarmScheduler1 and alarmScheduler2 are two separate AlarmScheduler instances, passed in
        // declaration order. They are separated only by locator25, locator26, tracker11,
        // locator27, accountModule12 and locator28.
        AlarmScheduler alarmScheduler1 = new AlarmScheduler();
        ServiceLocator locator25 = new ServiceLocator();
        ServiceLocator locator26 = new ServiceLocator(0);
        AnalyticsTracker tracker11 = new AnalyticsTracker(11);
        ServiceLocator locator27 = new ServiceLocator(null);
        AccountModule accountModule12 = new AccountModule();
        ServiceLocator locator28 = new ServiceLocator(null);
        AlarmScheduler alarmScheduler2 = new AlarmScheduler();
        AccountModule accountModule13 = new AccountModule();
        AnalyticsTracker tracker21 = new AnalyticsTracker(21);
        AnalyticsTracker tracker20 = new AnalyticsTracker(20);
        Clock clock8 = new Clock();
        ServiceLocator locator29 = new ServiceLocator(null);
        ProviderModule providerModule = new ProviderModule();
        ServiceLocator locator30 = new ServiceLocator();
        CallerImageLoader callerImageLoader2 = new CallerImageLoader();
        ServiceLocator locator31 = new ServiceLocator(0);
        CallsUtils callsUtils = new CallsUtils();
        ServiceLocator locator32 = new ServiceLocator(0);
        ServiceLocator locator33 = new ServiceLocator();
        Clock clock9 = new Clock();
        AccountModule accountModule14 = new AccountModule();
        ServiceLocator locator34 = new ServiceLocator(0);
        AnalyticsTracker tracker8 = new AnalyticsTracker(8);
        WiringModule wiringModule = new WiringModule();
        ServiceLocator locator35 = new ServiceLocator(null);
        ServiceLocator locator36 = new ServiceLocator();
        ExplainerModule explainerModule12 = new ExplainerModule();
        ServiceLocator locator37 = new ServiceLocator(0);
        ServiceLocator locator38 = new ServiceLocator(0);
        Clock clock10 = new Clock();
        ServiceLocator locator39 = new ServiceLocator(0);
        ServiceLocator locator40 = new ServiceLocator();
        // SdkVersion is built with no argument, like most objects here. Nothing in this method
        // passes it device or application state.
        SdkVersion sdkVersion = new SdkVersion();
        ServiceLocator locator41 = new ServiceLocator();
        ServiceLocator locator42 = new ServiceLocator();
        Clock clock11 = new Clock();
        AccountModule accountModule15 = new AccountModule();
        Clock clock12 = new Clock();
        ExplainerModule explainerModule13 = new ExplainerModule();
        Clock clock13 = new Clock();
        // locator43 and locator44 are the final two arguments of the AppComponent2 call, built
        // with null and with no argument respectively.
        ServiceLocator locator43 = new ServiceLocator(null);
        ServiceLocator locator44 = new ServiceLocator();
        // Arguments are matched only by position. Many share a type (ServiceLocator,
        // AccountModule, Clock, AnalyticsTracker, ExplainerModule), so swapping two same-typed
        // names still compiles but hands each parameter the other's object. Adding, removing or
        // reordering an argument must therefore be checked against the AppComponent2 parameter
        // list. Only appModule, accountModule1, startupHelper and evsazaModule are passed out of
        // their declaration order.
        return new AppComponent2(appModule, applicationHolder, locator1, locator2, osaModule, locator3, esModule,
                h20Holder, accountModule2, locator4, schedulerLogHolder, locator5, appLifecycleSource, locator6,
                tracker17, accountModule1, locator7, explainerModule1, explainerModule2, explainerModule3,
                permissionUtils, startupHelper, explainerModule4, locator8, tracker18, explainerModule5,
                deviceMetadataModule, accountModule3, locator9, accountModule4, notificationsHolder, clock1, locator10,
                locator11, featureSettings, breachHolder, tracker7, tracker4, tracker6, tracker5, featuresHolder,
                clock2, notificationModule, locationFeatureModule, locationPlaceholder, tracker16, clock3, locator12,
                tracker23, evsazaModule, backupHelper, screamUiModule, clock4, lifecycleObserver, accountModule5,
                permissionLists, explainerModule6, scanConstants, securityModule, accountModule6, databaseLogHolder,
                callerImageLoader1, tracker19, obleVoUtils, tracker22, loggerHolder, safeBrowsingModule,
                vpnLog, providerHolder, vpnModule, locator13, tracker10, activityHolder, networkSecurityModule,
                locator14, accountModule7, explainerModule7, providersModule, clock5, explainerModule8,
                threatSettings, tracker13, accountModule8, tracker14, clock6, explainerModule9, tracker27, clock7,
                tracker2, tracker12, tracker9, locator15, locator16, tracker26, networkStatsHolder, locator17,
                serviceModule, accountModule9, tracker25, locator18, tracker24, scanResults, authHolder, markerHolder,
                locator19, onboardingModule, explainerModule10, emptyHolder, theftProtectionModule,
                forcedUpdateModule, locator20, launchTracker, discoveryModule, locator21, uiHolder, tracker15,
                certificateHolder, locator22, accountModule10, explainerModule11, locator23, accountModule11,
                locator24, alarmScheduler1, locator25, locator26, tracker11, locator27, accountModule12, locator28,
                alarmScheduler2, accountModule13, tracker21, tracker20, clock8, locator29, providerModule, locator30,
                callerImageLoader2, locator31, callsUtils, locator32, locator33, clock9, accountModule14, locator34,
                tracker8, wiringModule, locator35, locator36, explainerModule12, locator37, locator38, clock10,
                locator39, locator40, sdkVersion, locator41, locator42, clock11, accountModule15, clock12,
                explainerModule13, clock13, locator43, locator44);
    }
}
