/*
 * Builds a TheftLocationPresenter on demand by pulling one instance from each of twenty injected
 * providers and passing them, in a fixed order, to the presenter's constructor. The constructor
 * only stores its arguments, so nothing is fetched until get() runs. Each get() call asks every
 * provider again and constructs a new presenter. Whether those providers hand back shared or fresh
 * objects is up to them, not this class. Because it implements app.info.Provider, get() returns
 * Object and callers must cast the result.
 */
package app.permission;

import android.content.Context;
import android.location.LocationManager;

import app.device2.PermissionChecker;
import app.device2.PlayServicesChecker;
import app.di.permissions.PermissionManagerFactory;
import app.di.provider.SwitchingProvider;
import app.di.providers.FeatureServiceFactory;
import app.di.providers.ModuleSwitchFactory;
import app.di.factory2.ServiceSwitchFactory;
import app.entitlement4.SwitchingProviderOne;
import app.factory2.ServiceFactory;
import app.nonetwork.NoNetworkComponent;
import app.subscription2.SubscriptionHolder;
import app.theft.DalmeRoService;
import app.network.loader.Token;
import permission.model.PermissionManager;
import permission.model.PermissionResult;
import camera.CameraHost;
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionCallback;
import com.peltara.plugin.lmscommons.utils.LmsCommonsConstants;
import com.peltara.shaded.slf4j.Logger;

import app.info.Provider;


import java.io.File;

import rx.Observable;

/**
 * All fields are final and set once in the constructor, so after construction the only work left
 * is the fetching and building done in get().
 */
public final class LocationFeatureFactory implements Provider {
    /**
     * Fetched first in get() to supply the presenter's Context argument.
     */
    private final javax.inject.Provider<Context> module;
    /**
     * Field order matches the assignment order in the constructor and the argument order in get(),
     * so the three lists line up one-to-one when a dependency is added or removed.
     */
    private final javax.inject.Provider<LocationUpdateHandler> locationPresenter;
    private final javax.inject.Provider<NoNetworkComponent> settings;
    private final javax.inject.Provider<SubscriptionHolder> notificationManager;
    private final javax.inject.Provider<PermissionChecker> scheduler;
    private final javax.inject.Provider<PermissionManager> permissionManager;
    private final javax.inject.Provider<PermissionManager.PermissionHost> permissionHost;
    private final javax.inject.Provider<Observable<PermissionResult>> permissionResults;
    private final javax.inject.Provider<CameraHost> cameraHost;
    private final javax.inject.Provider<PlayServicesChecker> playServicesChecker;
    private final javax.inject.Provider<Token> token;
    private final javax.inject.Provider<LocationManager> locationManager;
    private final javax.inject.Provider<DalmeRoService> dalmeRoService;
    private final javax.inject.Provider<LmsCommonsConstants> lmsCommonsConstants;
    private final javax.inject.Provider<LocationPermissionCallback> locationPermissionCallback;
    /**
     * Only the Observable objects are obtained here, and nothing in this class subscribes to them,
     * so any subscription happens inside the presenter.
     */
    private final javax.inject.Provider<Observable<File>> fileReadyObservable;
    private final javax.inject.Provider<Observable<Void>> completionObservable;
    private final javax.inject.Provider<rx.Scheduler> mainThreadScheduler;
    private final javax.inject.Provider<rx.Scheduler> computationScheduler;
    private final javax.inject.Provider<Logger> logger;

    /**
     * Several parameters are specific factory types, not javax.inject.Provider. Each is stored in an
     * javax.inject.Provider field, so each must be assignable to the field's declared type.
     */
    public LocationFeatureFactory(SwitchingProvider module, javax.inject.Provider<LocationUpdateHandler> locationPresenter,
                                  javax.inject.Provider<NoNetworkComponent> settings, javax.inject.Provider<SubscriptionHolder> notificationManager,
                                  javax.inject.Provider<PermissionChecker> scheduler, PermissionManagerFactory permissionManager, javax.inject.Provider<PermissionManager.PermissionHost> permissionHost,
                                  javax.inject.Provider<Observable<PermissionResult>> permissionResults, javax.inject.Provider<CameraHost> cameraHost,
                                  ModuleSwitchFactory playServicesChecker, javax.inject.Provider<Token> token, javax.inject.Provider<LocationManager> locationManager,
                                  javax.inject.Provider<DalmeRoService> dalmeRoService, javax.inject.Provider<LmsCommonsConstants> lmsCommonsConstants,
                                  SwitchingProviderOne locationPermissionCallback, javax.inject.Provider<Observable<File>> fileReadyObservable,
                                  javax.inject.Provider<Observable<Void>> completionObservable, ServiceSwitchFactory mainThreadScheduler,
                                  FeatureServiceFactory computationScheduler, ServiceFactory logger) {
        // Assignments are direct, with no null checks. A null provider only shows up as a
        // NullPointerException when get() calls it.
        this.module = module;
        this.locationPresenter = locationPresenter;
        this.settings = settings;
        this.notificationManager = notificationManager;
        this.scheduler = scheduler;
        this.permissionManager = permissionManager;
        this.permissionHost = permissionHost;
        this.permissionResults = permissionResults;
        this.cameraHost = cameraHost;
        this.playServicesChecker = playServicesChecker;
        this.token = token;
        this.locationManager = locationManager;
        this.dalmeRoService = dalmeRoService;
        this.lmsCommonsConstants = lmsCommonsConstants;
        this.locationPermissionCallback = locationPermissionCallback;
        this.fileReadyObservable = fileReadyObservable;
        this.completionObservable = completionObservable;
        this.mainThreadScheduler = mainThreadScheduler;
        this.computationScheduler = computationScheduler;
        this.logger = logger;
    }

    /**
     * Java evaluates arguments left to right, so each provider is called exactly once per
     * invocation in field order, from module through logger. If one throws, the providers before
     * it have already been called and no presenter is created.
     */
    @Override
    public final Object get() {
        // Taking the Context into a local first does not change the call order, since module is
        // also the first provider in field order.
        Context provideContext = module.get();
        // The argument order must match TheftLocationPresenter's constructor. mainThreadScheduler
        // and computationScheduler share the type rx.Scheduler, so swapping them would still compile.
        return new TheftLocationPresenter(provideContext, locationPresenter.get(), settings.get(),
                notificationManager.get(), scheduler.get(), permissionManager.get(), permissionHost.get(),
                permissionResults.get(), cameraHost.get(), playServicesChecker.get(), token.get(), locationManager.get(),
                dalmeRoService.get(), lmsCommonsConstants.get(), locationPermissionCallback.get(),
                fileReadyObservable.get(), completionObservable.get(), mainThreadScheduler.get(),
                computationScheduler.get(), logger.get());
    }
}
