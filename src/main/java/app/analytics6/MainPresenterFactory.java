package app.analytics6;

import android.content.SharedPreferences;

import account2.AccountSettingsProvider;
import app.analytics7.AnalyticsDataStore;
import app.analytics7.AnalyticsEventRouter;
import app.analytics8.AppAccessCountAnalyticsAttributes;
import app.analytics8.CommonAttributesProvider;
import app.analytics8.FeatureEnabledAnalyticsProvider;
import app.analytics8.IdentityAnalyticsListener;
import app.analytics8.IdentityProperties;
import app.analytics8.IdPasswordAnalyticsAttributes;
import app.analytics8.LocationAnalyticsAttributes;
import app.analytics8.ThreatReporter;
import app.attributes.ServiceControl;
import app.breach4.BreachRepository;
import app.breach4.BreachRepository2;
import app.dispatchers.DispatcherProvider;
import app.schedulers.SchedulerProvider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Builds a new MivaLorAttributeManager on every get, resolving all 22 providers each time.
 */
public final class MainPresenterFactory implements dagger.internal.Factory {
    public final hq0.a_2<AnalyticsEventRouter> storageProvider;

    public final hq0.a_2<CompositeNetworkAttributesProvider> sessionProvider;

    public final hq0.a_2<AppAccessCountAnalyticsAttributes> accountProvider;

    public final hq0.a_2<BreachRepository> notificationProvider;

    public final hq0.a_2<BreachRepository2> alertProvider;

    public final hq0.a_2<FeatureEnabledAnalyticsProvider> deviceProvider;

    public final hq0.a_2<AnalyticsDataStore> cacheProvider;

    public final hq0.a_2<IdentityAnalyticsListener> policyProvider;

    public final hq0.a_2<Controller> eventSinkProvider;

    public final hq0.a_2<AnalyticsSettings> settingsProvider;

    public final hq0.a_2<IdPasswordAnalyticsAttributes> scanProvider;

    public final hq0.a_2<LocationAnalyticsAttributes> locationProvider;

    public final hq0.a_2<ServiceControl> analyticsProvider;

    public final hq0.a_2<ThreatReporter> sessionStoreProvider;

    public final hq0.a_2<AccountSettingsProvider> clockProvider;

    public final hq0.a_2<Reporter> statusProvider;

    public final hq0.a_2<Store> networkProvider;

    public final hq0.a_2<IdentityProperties> configProvider;

    public final hq0.a_2<CommonAttributesProvider> contextProvider;

    public final hq0.a_2<SharedPreferences> preferencesProvider;

    public final hq0.a_2<rx.Scheduler> scopeProvider;

    public final hq0.a_2<CoroutineDispatcher> ioDispatcher;

    /**
     * Parameters are stored in the same order as they are passed to the
     * MivaLorAttributeManager constructor in get; both orders must stay aligned.
     */
    public MainPresenterFactory(hq0.a_2 storageProvider, hq0.a_2 sessionProvider, hq0.a_2 accountProvider, hq0.a_2 notificationProvider, hq0.a_2 alertProvider, hq0.a_2 deviceProvider, FeatureFactory cacheProvider, hq0.a_2 policyProvider, hq0.a_2 eventSinkProvider, hq0.a_2 settingsProvider, hq0.a_2 scanProvider, hq0.a_2 locationProvider, hq0.a_2 analyticsProvider, hq0.a_2 sessionStoreProvider, ro0.b_2 clockProvider, hq0.a_2 statusProvider, hq0.a_2 networkProvider, hq0.a_2 configProvider, ro0.b_2 contextProvider, hq0.a_2 preferencesProvider, SchedulerProvider scopeProvider, DispatcherProvider ioDispatcher) {
        this.storageProvider = storageProvider;
        this.sessionProvider = sessionProvider;
        this.accountProvider = accountProvider;
        this.notificationProvider = notificationProvider;
        this.alertProvider = alertProvider;
        this.deviceProvider = deviceProvider;
        // Arrives as a FeatureFactory and is held as a provider of AnalyticsDataStore.
        // FeatureFactory yields that type only when built with index 1.
        this.cacheProvider = cacheProvider;
        this.policyProvider = policyProvider;
        this.eventSinkProvider = eventSinkProvider;
        this.settingsProvider = settingsProvider;
        this.scanProvider = scanProvider;
        this.locationProvider = locationProvider;
        this.analyticsProvider = analyticsProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.clockProvider = clockProvider;
        this.statusProvider = statusProvider;
        this.networkProvider = networkProvider;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.scopeProvider = scopeProvider;
        this.ioDispatcher = ioDispatcher;
    }

    @Override
    public final Object get() {
        // Each get runs at call time and in field order, so the manager receives values as they
        // are when it is built.
        return new MivaLorAttributeManager(storageProvider.get(),
                sessionProvider.get(),
                accountProvider.get(),
                notificationProvider.get(),
                alertProvider.get(),
                deviceProvider.get(),
                cacheProvider.get(),
                policyProvider.get(),
                eventSinkProvider.get(),
                settingsProvider.get(),
                scanProvider.get(),
                locationProvider.get(),
                analyticsProvider.get(),
                sessionStoreProvider.get(),
                clockProvider.get(),
                statusProvider.get(),
                networkProvider.get(),
                configProvider.get(),
                contextProvider.get(),
                preferencesProvider.get(),
                scopeProvider.get(),
                ioDispatcher.get());
    }
}
