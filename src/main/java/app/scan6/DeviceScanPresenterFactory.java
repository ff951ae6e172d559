/*
 * Injection factory that assembles a DeviceScanPresenterImpl from thirty-one dependencies. The
 * constructor stores thirty constructor arguments as providers. Several of those arguments are
 * concrete factory classes and InstanceHolder rather than Provider types, yet each lands in a
 * Provider-typed field. The remove-task launcher provider is fixed to the shared
 * RemoveTaskFactory.INSTANCE instead of arriving as an argument. Nothing is resolved at
 * construction: get asks every provider for a value in field order and passes the results
 * positionally to the presenter constructor. Each call therefore yields a new presenter built from
 * whatever the providers return at that moment.
 */
package app.scan6;

import android.content.Context;

import account2.AccountSettingsProvider;
import app.analytics3.AnalyticsTracker;
import app.breach3.BreachNewsCache;
import app.breach4.BreachRepository;
import app.breach4.BreachRepository2;
import app.device2.PermissionChecker;
import app.device2.SdkVersion;
import app.evrato.AlteFenHelper;
import app.nonetwork.NoNetworkComponent;
import app.security.event.RemoveTaskFactory;
import app.security.event.RemoveTaskLauncher;
import app.security.event.ScanThreadMonitor;
import app.subscription2.SubscriptionGroup;

import appmodule.ContextFactory;

import breach4.BreachManager;

import calllog2.HiyaCallDataSource;

import com.peltara.plugin.security.events.EventStore;
import com.peltara.shaded.slf4j.Logger;

import coremodule.SchedulerFactory;
import coremodule.SubscriptionGroupFactory;

import dispatchmodule.DispatcherFactory;

import evdaNia.HiyaInMemoryCache;

import identity.data.DocumentStore;

import inject.InstanceHolder;
import inject.ObjectFactory;

import kotlinx.coroutines.CoroutineDispatcher;

import permission.model.PermissionManager;
import permission.model.PermissionResult;

import permissionmodule.PermissionManagerFactory;

import app.reactive.ValueSubject;

import rx.Observable;
import rx.Scheduler;

import safebrowsing.factory.UsageStatsSource;

import scanmodule.NoNetworkComponentFactory;
import scanmodule.PermissionHostFactory;

import securitymodule.ScanEventsSourceFactory;
import securitymodule.ThreatSourceFactory;

import settings.nav.SystemSettingsNavigator;

import settingsmodule.SystemSettingsNavigatorFactory;

import sharedmodule.ValueFactory;

import threat.api.ThreatSource;

import util.provider.Provider;

import vaultmodule.AlteFenHelperFactory;

public final class DeviceScanPresenterFactory implements ObjectFactory {
    public final Provider<Context> contextProvider;

    public final Provider<DeviceScanScreen> screenProvider;

    public final Provider<AccountSettingsProvider> settingsProvider;

    /**
     * Holds a NoNetworkComponent provider despite the field name; the presenter receives that
     * component in the fourth argument position.
     */
    public final Provider<NoNetworkComponent> analyticsProvider;

    public final Provider<JalreRaSource> scanProvider;

    public final Provider<SubscriptionGroup> accountsProvider;

    public final Provider<ScanThreadMonitor> scanThreadMonitorProvider;

    public final Provider<RemoveTaskLauncher> removeTaskLauncherProvider;

    public final Provider<EventStore> eventStoreProvider;

    public final Provider<ScanToggles> scanTogglesProvider;

    public final Provider<SystemSettingsNavigator> systemSettingsNavigatorProvider;

    public final Provider<SdkVersion> sdkVersionProvider;

    public final Provider<PermissionChecker> permissionCheckerProvider;

    public final Provider<PermissionManager> permissionManagerProvider;

    public final Provider<PermissionManager.PermissionHost> permissionHostProvider;

    /**
     * The Observable itself is passed on, so the presenter subscribes to permission results rather
     * than receiving a single result.
     */
    public final Provider<Observable<PermissionResult>> permissionResultsProvider;

    public final Provider<HiyaCallDataSource> callLogDataSourceProvider;

    public final Provider<BreachRepository2> breachRepository2Provider;

    public final Provider<BreachRepository> breachRepositoryProvider;

    public final Provider<BreachNewsCache> breachNewsCacheProvider;

    public final Provider<BreachManager> breachManagerProvider;

    public final Provider<UsageStatsSource> usageStatsSourceProvider;

    public final Provider<ThreatSource> threatSourceProvider;

    public final Provider<AlteFenHelper> alteFenHelperProvider;

    public final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public final Provider<DocumentStore> documentStoreProvider;

    /**
     * The presenter receives the ValueSubject wrapping the in-memory cache, not a cache value read
     * at construction time.
     */
    public final Provider<ValueSubject<HiyaInMemoryCache>> hiyaInMemoryCacheProvider;

    public final Provider<Scheduler> mainThreadSchedulerProvider;

    public final Provider<Scheduler> computationSchedulerProvider;

    public final Provider<CoroutineDispatcher> ioDispatcherProvider;

    public final Provider<Logger> loggerProvider;

    /**
     * Parameter numbering skips 7 because the remove-task launcher field takes no argument.
     */
    public DeviceScanPresenterFactory(ContextFactory paramProvider, Provider<DeviceScanScreen> paramProvider1, InstanceHolder paramProvider2, NoNetworkComponentFactory paramProvider3, ScanEventsSourceFactory paramProvider4, SubscriptionGroupFactory paramProvider5, androidx.core.app.f_2 paramProvider6, Provider<EventStore> paramProvider8, Provider<ScanToggles> paramProvider9, SystemSettingsNavigatorFactory paramProvider10, ValueFactory paramProvider11, Provider<PermissionChecker> paramProvider12, PermissionManagerFactory paramProvider13, PermissionHostFactory paramProvider14, Provider<Observable<PermissionResult>> paramProvider15, Provider<HiyaCallDataSource> paramProvider16, Provider<BreachRepository2> paramProvider17, Provider<BreachRepository> paramProvider18, Provider<BreachNewsCache> paramProvider19, Provider<BreachManager> paramProvider20, Provider<UsageStatsSource> paramProvider21, ThreatSourceFactory paramProvider22, AlteFenHelperFactory paramProvider23, Provider<AnalyticsTracker> paramProvider24, Provider<DocumentStore> paramProvider25, Provider<ValueSubject<HiyaInMemoryCache>> paramProvider26, DispatcherFactory paramProvider27, SchedulerFactory paramProvider28, DispatcherFactory paramProvider29, ValueFactory paramProvider30) {
        this.contextProvider = paramProvider;
        this.screenProvider = paramProvider1;
        // The InstanceHolder argument is stored as the account-settings provider and is read like
        // any other provider in get.
        this.settingsProvider = paramProvider2;
        this.analyticsProvider = paramProvider3;
        this.scanProvider = paramProvider4;
        this.accountsProvider = paramProvider5;
        this.scanThreadMonitorProvider = paramProvider6;
        // No constructor argument feeds this field, so every instance of this factory shares the
        // same RemoveTaskFactory provider.
        this.removeTaskLauncherProvider = RemoveTaskFactory.INSTANCE;
        this.eventStoreProvider = paramProvider8;
        this.scanTogglesProvider = paramProvider9;
        this.systemSettingsNavigatorProvider = paramProvider10;
        this.sdkVersionProvider = paramProvider11;
        this.permissionCheckerProvider = paramProvider12;
        this.permissionManagerProvider = paramProvider13;
        this.permissionHostProvider = paramProvider14;
        this.permissionResultsProvider = paramProvider15;
        this.callLogDataSourceProvider = paramProvider16;
        this.breachRepository2Provider = paramProvider17;
        this.breachRepositoryProvider = paramProvider18;
        this.breachNewsCacheProvider = paramProvider19;
        this.breachManagerProvider = paramProvider20;
        this.usageStatsSourceProvider = paramProvider21;
        // The ThreatSource and the AlteFenHelper come from concrete factories, not from injected
        // providers.
        this.threatSourceProvider = paramProvider22;
        this.alteFenHelperProvider = paramProvider23;
        this.analyticsTrackerProvider = paramProvider24;
        this.documentStoreProvider = paramProvider25;
        this.hiyaInMemoryCacheProvider = paramProvider26;
        this.mainThreadSchedulerProvider = paramProvider27;
        this.computationSchedulerProvider = paramProvider28;
        this.ioDispatcherProvider = paramProvider29;
        this.loggerProvider = paramProvider30;
    }

    @Override
    public final Object get() {
        // Arguments are positional and must follow the DeviceScanPresenterImpl constructor one by
        // one; the main-thread and computation schedulers share the Scheduler type, so swapping
        // them would still compile but hand each parameter the other scheduler. Nothing is cached,
        // so two get calls build two presenters.
        return new DeviceScanPresenterImpl(this.contextProvider.get(), this.screenProvider.get(), this.settingsProvider.get(), this.analyticsProvider.get(), this.scanProvider.get(), this.accountsProvider.get(), this.scanThreadMonitorProvider.get(), this.removeTaskLauncherProvider.get(), this.eventStoreProvider.get(), this.scanTogglesProvider.get(), this.systemSettingsNavigatorProvider.get(), this.sdkVersionProvider.get(), this.permissionCheckerProvider.get(), this.permissionManagerProvider.get(), this.permissionHostProvider.get(), this.permissionResultsProvider.get(), this.callLogDataSourceProvider.get(), this.breachRepository2Provider.get(), this.breachRepositoryProvider.get(), this.breachNewsCacheProvider.get(), this.breachManagerProvider.get(), this.usageStatsSourceProvider.get(), this.threatSourceProvider.get(), this.alteFenHelperProvider.get(), this.analyticsTrackerProvider.get(), this.documentStoreProvider.get(), this.hiyaInMemoryCacheProvider.get(), this.mainThreadSchedulerProvider.get(), this.computationSchedulerProvider.get(), this.ioDispatcherProvider.get(), this.loggerProvider.get());
    }
}
