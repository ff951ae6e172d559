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

/**
 * Three bindings chosen by id: 0 builds PendingStatePresenterImpl, 1 builds
 * SnapRegistrationRepository, and any other value builds LocationProvider2.
 */
public final class ComponentFactory implements dagger.internal.Factory {
    public final int id;
    // field names follow case 0; the other cases reuse the same slots
    public final hq0.a_2 stateProvider;
    public final hq0.a_2 ratesProvider;
    public final hq0.a_2 locationProvider;
    public final hq0.a_2 clientProvider;
    public final hq0.a_2 restProvider;
    public final hq0.a_2 permissionProvider;
    public final hq0.a_2 analyticsProvider;
    public final hq0.a_2 mainSchedulerProvider;
    public final hq0.a_2 ioSchedulerProvider;
    public final hq0.a_2 mainDispatcherProvider;
    public final hq0.a_2 ioDispatcherProvider;

    /**
     * This constructor's argument order is the slot order every case reads; reordering arguments
     * changes what each case receives.
     */
    public ComponentFactory(hq0.a_2 stateProvider, hq0.a_2 ratesProvider, hq0.a_2 locationProvider, hq0.a_2 clientProvider, hq0.a_2 restProvider, hq0.a_2 permissionProvider, hq0.a_2 analyticsProvider, hq0.a_2 mainSchedulerProvider, hq0.a_2 ioSchedulerProvider, hq0.a_2 mainDispatcherProvider, hq0.a_2 ioDispatcherProvider, int id) {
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
        // Each call builds a new instance and calls get() on every slot the chosen case uses.
        switch (this.id) {
            case 0:
                // Even here the slot names do not describe their values: ratesProvider holds the
                // StateSource, locationProvider a SubscriptionStore, and restProvider a
                // BreachManager.
                return new PendingStatePresenterImpl((StateHandler) this.stateProvider.get(), (StateSource) this.ratesProvider.get(), (SubscriptionStore) this.locationProvider.get(), (AlteFenHelper) this.clientProvider.get(), (BreachManager) this.restProvider.get(), (AccountSettingsProvider) this.permissionProvider.get(), (FeatureGroup) this.analyticsProvider.get(), (Scheduler) this.mainSchedulerProvider.get(), (Scheduler) this.ioSchedulerProvider.get(), (CoroutineDispatcher) this.mainDispatcherProvider.get(), (CoroutineDispatcher) this.ioDispatcherProvider.get());
            case 1:
                // Here locationProvider supplies a Scheduler, and the two dispatcher slots supply
                // the Registrar and DeviceGuidStorage; a wrong binding fails at the cast.
                return new SnapRegistrationRepository((SnapRegistrationResultParser) this.stateProvider.get(), (AnalyticsListener) this.ratesProvider.get(), (Scheduler) this.locationProvider.get(), (PayloadEncoder) this.clientProvider.get(), (RestClient) this.restProvider.get(), (AccountConfig) this.permissionProvider.get(), (ConnectivityHelper) this.analyticsProvider.get(), (RegistrationErrorParser) this.mainSchedulerProvider.get(), (RequestHeadersProvider) this.ioSchedulerProvider.get(), (Registrar) this.mainDispatcherProvider.get(), (DeviceGuidStorage) this.ioDispatcherProvider.get());
            default:
                // Any id other than 0 or 1 lands here; mainSchedulerProvider supplies an
                // Observable, mainDispatcherProvider a Scheduler and ioDispatcherProvider a
                // ResultCallable.
                return new LocationProvider2((Context) this.stateProvider.get(), (VpnStatusStore) this.ratesProvider.get(), (FeatureGroup) this.locationProvider.get(), (EncryptionParams) this.clientProvider.get(), (CommonsConstants) this.restProvider.get(), (PermissionChecker) this.permissionProvider.get(), (LocationManager) this.analyticsProvider.get(), (Observable) this.mainSchedulerProvider.get(), (Scheduler) this.ioSchedulerProvider.get(), (Scheduler) this.mainDispatcherProvider.get(), (ResultCallable) this.ioDispatcherProvider.get());
        }
    }
}
