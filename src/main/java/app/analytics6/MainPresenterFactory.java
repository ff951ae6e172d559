/*
 * Assembles a MivaLorAttributeManager from 22 injected providers. The constructor only stores
 * them, and get passes their results positionally to the manager's constructor. The fields'
 * generic types record what each position expects, though several field names do not match what
 * they hold; for example, clockProvider yields AccountSettingsProvider. Java evaluates arguments
 * left to right, so the providers run in declaration order, which matters if any has side effects.
 */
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
    /**
     * Argument 1 of the MivaLorAttributeManager constructor.
     */
    public final javax.inject.Provider<AnalyticsEventRouter> storageProvider;

    /**
     * Argument 2; the same CompositeNetworkAttributesProvider type that FeatureFactory index 0
     * builds.
     */
    public final javax.inject.Provider<CompositeNetworkAttributesProvider> sessionProvider;

    /**
     * Argument 3.
     */
    public final javax.inject.Provider<AppAccessCountAnalyticsAttributes> accountProvider;

    /**
     * Argument 4.
     */
    public final javax.inject.Provider<BreachRepository> notificationProvider;

    /**
     * Argument 5.
     */
    public final javax.inject.Provider<BreachRepository2> alertProvider;

    /**
     * Argument 6.
     */
    public final javax.inject.Provider<FeatureEnabledAnalyticsProvider> deviceProvider;

    /**
     * Argument 7; filled from the FeatureFactory passed to the constructor.
     */
    public final javax.inject.Provider<AnalyticsDataStore> cacheProvider;

    /**
     * Argument 8.
     */
    public final javax.inject.Provider<IdentityAnalyticsListener> policyProvider;

    /**
     * Argument 9; supplies a Controller with reset, start and stop operations.
     */
    public final javax.inject.Provider<Controller> eventSinkProvider;

    /**
     * Argument 10.
     */
    public final javax.inject.Provider<AnalyticsSettings> settingsProvider;

    /**
     * Argument 11.
     */
    public final javax.inject.Provider<IdPasswordAnalyticsAttributes> scanProvider;

    /**
     * Argument 12.
     */
    public final javax.inject.Provider<LocationAnalyticsAttributes> locationProvider;

    /**
     * Argument 13.
     */
    public final javax.inject.Provider<ServiceControl> analyticsProvider;

    /**
     * Argument 14.
     */
    public final javax.inject.Provider<ThreatReporter> sessionStoreProvider;

    /**
     * Argument 15; named for a clock but yields AccountSettingsProvider.
     */
    public final javax.inject.Provider<AccountSettingsProvider> clockProvider;

    /**
     * Argument 16; yields this package's Reporter interface.
     */
    public final javax.inject.Provider<Reporter> statusProvider;

    /**
     * Argument 17; yields a Store of string-keyed integers.
     */
    public final javax.inject.Provider<Store> networkProvider;

    /**
     * Argument 18.
     */
    public final javax.inject.Provider<IdentityProperties> configProvider;

    /**
     * Argument 19.
     */
    public final javax.inject.Provider<CommonAttributesProvider> contextProvider;

    /**
     * Argument 20.
     */
    public final javax.inject.Provider<SharedPreferences> preferencesProvider;

    /**
     * Argument 21; assigned from a SchedulerProvider and yields an rx Scheduler.
     */
    public final javax.inject.Provider<rx.Scheduler> scopeProvider;

    /**
     * Argument 22, the last; assigned from a DispatcherProvider.
     */
    public final javax.inject.Provider<CoroutineDispatcher> ioDispatcher;

    /**
     * Parameters are stored in the same order as they are passed to the
     * MivaLorAttributeManager constructor in get; both orders must stay aligned.
     */
    public MainPresenterFactory(javax.inject.Provider storageProvider, javax.inject.Provider sessionProvider, javax.inject.Provider accountProvider, javax.inject.Provider notificationProvider, javax.inject.Provider alertProvider, javax.inject.Provider deviceProvider, FeatureFactory cacheProvider, javax.inject.Provider policyProvider, javax.inject.Provider eventSinkProvider, javax.inject.Provider settingsProvider, javax.inject.Provider scanProvider, javax.inject.Provider locationProvider, javax.inject.Provider analyticsProvider, javax.inject.Provider sessionStoreProvider, ro0.b_2 clockProvider, javax.inject.Provider statusProvider, javax.inject.Provider networkProvider, javax.inject.Provider configProvider, ro0.b_2 contextProvider, javax.inject.Provider preferencesProvider, SchedulerProvider scopeProvider, DispatcherProvider ioDispatcher) {
        // The raw providers are stored as unchecked assignments, so the element types in the field
        // declarations are not verified here. cacheProvider takes a FeatureFactory directly, which
        // works because a Dagger Factory is itself a Provider.
        this.storageProvider = storageProvider;
        this.sessionProvider = sessionProvider;
        this.accountProvider = accountProvider;
        this.notificationProvider = notificationProvider;
        this.alertProvider = alertProvider;
        this.deviceProvider = deviceProvider;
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
        // A provider that throws aborts construction before any later provider runs.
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
