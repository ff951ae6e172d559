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

import inject.InstanceProvider;

import java.io.File;

import rx.Observable;

/**
 * Builds a TheftLocationPresenter from twenty injected dependencies. The field names do not always
 * match their types; for example, scheduler holds a PermissionChecker, so go by the declared
 * types.
 */
public final class LocationFeatureFactory implements Provider {
    private final InstanceProvider<Context> module;
    private final InstanceProvider<LocationUpdateHandler> locationPresenter;
    private final InstanceProvider<NoNetworkComponent> settings;
    private final InstanceProvider<SubscriptionHolder> notificationManager;
    private final InstanceProvider<PermissionChecker> scheduler;
    private final InstanceProvider<PermissionManager> permissionManager;
    private final InstanceProvider<PermissionManager.PermissionHost> permissionHost;
    private final InstanceProvider<Observable<PermissionResult>> permissionResults;
    private final InstanceProvider<CameraHost> cameraHost;
    private final InstanceProvider<PlayServicesChecker> playServicesChecker;
    private final InstanceProvider<Token> token;
    private final InstanceProvider<LocationManager> locationManager;
    private final InstanceProvider<DalmeRoService> dalmeRoService;
    private final InstanceProvider<LmsCommonsConstants> lmsCommonsConstants;
    private final InstanceProvider<LocationPermissionCallback> locationPermissionCallback;
    private final InstanceProvider<Observable<File>> fileReadyObservable;
    private final InstanceProvider<Observable<Void>> completionObservable;
    private final InstanceProvider<rx.Scheduler> mainThreadScheduler;
    private final InstanceProvider<rx.Scheduler> computationScheduler;
    private final InstanceProvider<Logger> logger;

    /**
     * Several parameters are specific factory types, not InstanceProvider. Each is stored in an
     * InstanceProvider field, so each must be assignable to the field's declared type.
     */
    public LocationFeatureFactory(SwitchingProvider module, InstanceProvider<LocationUpdateHandler> locationPresenter,
                                  InstanceProvider<NoNetworkComponent> settings, InstanceProvider<SubscriptionHolder> notificationManager,
                                  InstanceProvider<PermissionChecker> scheduler, PermissionManagerFactory permissionManager, InstanceProvider<PermissionManager.PermissionHost> permissionHost,
                                  InstanceProvider<Observable<PermissionResult>> permissionResults, InstanceProvider<CameraHost> cameraHost,
                                  ModuleSwitchFactory playServicesChecker, InstanceProvider<Token> token, InstanceProvider<LocationManager> locationManager,
                                  InstanceProvider<DalmeRoService> dalmeRoService, InstanceProvider<LmsCommonsConstants> lmsCommonsConstants,
                                  SwitchingProviderOne locationPermissionCallback, InstanceProvider<Observable<File>> fileReadyObservable,
                                  InstanceProvider<Observable<Void>> completionObservable, ServiceSwitchFactory mainThreadScheduler,
                                  FeatureServiceFactory computationScheduler, ServiceFactory logger) {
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
     * Every call resolves all twenty providers again, so each call builds a new presenter. That
     * presenter gets whatever instances the providers hand out at that moment.
     */
    @Override
    public final Object get() {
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
