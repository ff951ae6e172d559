/*
 * Provider that builds a LocationPermissionsPresenter from fourteen injected providers. The
 * constructor only stores them, and nothing is resolved until get is called. Each get call creates
 * a new presenter and asks every provider for its current value, in the order the presenter's
 * constructor takes them.
 */
package com.att.mobilesecurity.ui.permissions.location;

import android.content.SharedPreferences;

import com.peltara.shaded.slf4j.Logger;

import analytics.AnalyticsTracker;
import eventbus.EventBus;
import javax.inject.Provider;
import kotlin.Unit;
import observable.SPStatusObservable;
import permission.model.PermissionManager;
import permissionmanager.PermissionStatus;
import permissionmodule.PermissionManagerProvider;
import permissions.PermissionController;
import permissions.PermissionDialogController;
import app.di.provider.SwitchingProvider;
import app.factory2.ServiceFactory;
import store.Store;
import app.di.factory2.ServiceSwitchFactory;

import rx.Observable;

public final class LocationPermissionsFactory implements Provider {

    /**
     * Each field holds one dependency of the presenter; values are pulled through these providers
     * on every get call and are not cached here.
     */
    public final Provider<LocationPermissionsRouter> viewRouter;
    public final Provider<PermissionController> permissionController;
    public final Provider<PermissionDialogController> permissionDialogController;
    public final Provider<PermissionStatusSource> statusSource;
    public final Provider<PermissionManager> permissionManager;
    public final Provider<PermissionManager.PermissionManagerFactory> permissionManagerFactory;
    public final Provider<Observable<PermissionStatus>> statusObservable;
    public final Provider<AnalyticsTracker> analyticsTracker;
    public final Provider<SharedPreferences> preferences;
    public final Provider<Store> sessionStore;
    public final Provider<EventBus> eventBus;
    public final Provider<SPStatusObservable<Unit>> resultObservable;
    public final Provider<rx.Scheduler> scheduler;
    public final Provider<Logger> logger;

    /**
     * Parameters arrive as raw Provider or as ServiceFactory, PermissionManagerProvider,
     * SwitchingProvider and ServiceSwitchFactory, which the assignments below require to be
     * Provider implementations. None is checked for null, so a null argument fails only when get
     * dereferences it.
     */
    public LocationPermissionsFactory(
            Provider viewRouter,
            ServiceFactory permissionController,
            Provider permissionDialogController,
            Provider statusSource,
            PermissionManagerProvider permissionManager,
            Provider permissionManagerFactory,
            Provider statusObservable,
            Provider analyticsTracker,
            SwitchingProvider preferences,
            Provider sessionStore,
            Provider eventBus,
            Provider resultObservable,
            ServiceSwitchFactory scheduler,
            ServiceFactory logger) {
        this.viewRouter = viewRouter;
        this.permissionController = permissionController;
        this.permissionDialogController = permissionDialogController;
        this.statusSource = statusSource;
        this.permissionManager = permissionManager;
        this.permissionManagerFactory = permissionManagerFactory;
        this.statusObservable = statusObservable;
        this.analyticsTracker = analyticsTracker;
        this.preferences = preferences;
        this.sessionStore = sessionStore;
        this.eventBus = eventBus;
        this.resultObservable = resultObservable;
        this.scheduler = scheduler;
        this.logger = logger;
    }

    @Override
    public final Object get() {
        // Java evaluates the arguments left to right, so viewRouter is resolved first and logger
        // last. If any provider throws, get throws and no presenter is built. The result is
        // returned as Object to match the raw Provider interface.
        return new LocationPermissionsPresenter(
                this.viewRouter.get(),
                this.permissionController.get(),
                this.permissionDialogController.get(),
                this.statusSource.get(),
                this.permissionManager.get(),
                this.permissionManagerFactory.get(),
                this.statusObservable.get(),
                this.analyticsTracker.get(),
                this.preferences.get(),
                this.sessionStore.get(),
                this.eventBus.get(),
                this.resultObservable.get(),
                this.scheduler.get(),
                this.logger.get());

    }
}
