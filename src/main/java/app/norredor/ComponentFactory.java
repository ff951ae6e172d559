/*
 * One Dagger factory class serves three bindings, chosen by the id given at construction: 0 builds
 * a PendingStatePresenterImpl, 1 builds a SnapRegistrationRepository, and any other value builds a
 * LocationProvider2. The eleven stored providers are filled by position, and each case casts them
 * to the types its own constructor needs, so what a slot holds depends on id. Every get call
 * fetches from the providers again and constructs a new object; no instance is kept here.
 */
package app.norredor;

import android.content.Context;
import android.location.LocationManager;

import kotlinx.coroutines.CoroutineDispatcher;

import rx.Observable;
import rx.Scheduler;

import account2.AccountSettingsProvider;
import account.AccountConfig;
import account.RegistrationErrorParser;
import app.analytics.AnalyticsListener;
import breach4.BreachManager;
import app.evrato.AlteFenHelper;
import app.device2.ConnectivityHelper;
import app.device2.PermissionChecker;
import app.deviceguid.DeviceGuidStorage;
import encryption.EncryptionParams;
import features.FeatureGroup;
import app.rx.functions.ResultCallable;
import location.LocationProvider2;
import app.registration2.PayloadEncoder;
import app.registration2.Registrar;
import app.registration3.RequestHeadersProvider;
import snap.SnapRegistrationRepository;
import snap.SnapRegistrationResultParser;
import subscription.SubscriptionStore;
import app.vpn2.VpnStatusStore;

import com.peltara.plugin.lmscommons.utils.CommonsConstants;
import com.peltara.restclient.RestClient;

public final class ComponentFactory implements dagger.internal.Factory {
    /**
     * Selects which constructor get calls; it is fixed at construction, and every id other than 0
     * and 1, negative ones included, takes the default branch.
     */
    public final int id;
    // field names follow case 0; the other cases reuse the same slots
    public final javax.inject.Provider stateProvider;
    /**
     * Case 0 casts this slot to StateSource, case 1 to AnalyticsListener, and the default branch
     * to VpnStatusStore.
     */
    public final javax.inject.Provider ratesProvider;
    public final javax.inject.Provider locationProvider;
    public final javax.inject.Provider clientProvider;
    public final javax.inject.Provider restProvider;
    public final javax.inject.Provider permissionProvider;
    public final javax.inject.Provider analyticsProvider;
    public final javax.inject.Provider mainSchedulerProvider;
    public final javax.inject.Provider ioSchedulerProvider;
    public final javax.inject.Provider mainDispatcherProvider;
    public final javax.inject.Provider ioDispatcherProvider;

    /**
     * Callers must pass providers whose values match the casts of the case their id selects; a
     * mismatch is not caught here and only surfaces as a ClassCastException when get runs.
     */
    public ComponentFactory(javax.inject.Provider stateProvider, javax.inject.Provider ratesProvider, javax.inject.Provider locationProvider, javax.inject.Provider clientProvider, javax.inject.Provider restProvider, javax.inject.Provider permissionProvider, javax.inject.Provider analyticsProvider, javax.inject.Provider mainSchedulerProvider, javax.inject.Provider ioSchedulerProvider, javax.inject.Provider mainDispatcherProvider, javax.inject.Provider ioDispatcherProvider, int id) {
        this.id = id;
        this.stateProvider = stateProvider;
        this.ratesProvider = ratesProvider;
        this.locationProvider = locationProvider;
        this.clientProvider = clientProvider;
        this.restProvider = restProvider;
        this.permissionProvider = permissionProvider;
        this.analyticsProvider = analyticsProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    @Override
    public final Object get() {
        // Each call builds a fresh object, so two get calls on the same factory never return the
        // same instance from this code.
        switch (this.id) {
            case 0:
                // The presenter takes the eleven values in field order, ending with two Rx
                // schedulers followed by two coroutine dispatchers.
                return new PendingStatePresenterImpl((StateHandler) this.stateProvider.get(), (StateSource) this.ratesProvider.get(), (SubscriptionStore) this.locationProvider.get(), (AlteFenHelper) this.clientProvider.get(), (BreachManager) this.restProvider.get(), (AccountSettingsProvider) this.permissionProvider.get(), (FeatureGroup) this.analyticsProvider.get(), (Scheduler) this.mainSchedulerProvider.get(), (Scheduler) this.ioSchedulerProvider.get(), (CoroutineDispatcher) this.mainDispatcherProvider.get(), (CoroutineDispatcher) this.ioDispatcherProvider.get());
            case 1:
                // Case 1 reuses the slots for the registration repository; for example,
                // locationProvider carries a Scheduler and restProvider carries the RestClient.
                return new SnapRegistrationRepository((SnapRegistrationResultParser) this.stateProvider.get(), (AnalyticsListener) this.ratesProvider.get(), (Scheduler) this.locationProvider.get(), (PayloadEncoder) this.clientProvider.get(), (RestClient) this.restProvider.get(), (AccountConfig) this.permissionProvider.get(), (ConnectivityHelper) this.analyticsProvider.get(), (RegistrationErrorParser) this.mainSchedulerProvider.get(), (RequestHeadersProvider) this.ioSchedulerProvider.get(), (Registrar) this.mainDispatcherProvider.get(), (DeviceGuidStorage) this.ioDispatcherProvider.get());
            default:
                // In this branch mainSchedulerProvider supplies an Observable and
                // mainDispatcherProvider a Scheduler, so the slot names do not describe these
                // values.
                return new LocationProvider2((Context) this.stateProvider.get(), (VpnStatusStore) this.ratesProvider.get(), (FeatureGroup) this.locationProvider.get(), (EncryptionParams) this.clientProvider.get(), (CommonsConstants) this.restProvider.get(), (PermissionChecker) this.permissionProvider.get(), (LocationManager) this.analyticsProvider.get(), (Observable) this.mainSchedulerProvider.get(), (Scheduler) this.ioSchedulerProvider.get(), (Scheduler) this.mainDispatcherProvider.get(), (ResultCallable) this.ioDispatcherProvider.get());
        }
    }
}
