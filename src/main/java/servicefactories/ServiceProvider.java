/*
 * Builds one of two objects for dependency injection from fourteen providers held in fixed slots.
 * get passes each slot's value straight into the chosen constructor, cast to that parameter's
 * type, so what a slot holds depends on id. Every call constructs a new object.
 */
package servicefactories;

import android.app.Application;

import analytics.events.FeatureStateEvents;
import app.calls.controls.CallsControls;
import dailycheckin.SettingsSource;
import features.FeatureGroup;
import feature.gate.ToggleGate;
import app.lifecycle2.AppForegroundObserver;
import app.notification3.PendingIntentFactory;
import log.LoggerProvider;
import app.navigation2.ActivityTracker;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationController;
import app.navigation3.RouteIntents;
import safebrowsing.factory.TimerSource;
import app.vpn.CombinedSource;
import app.vpn.BriroRoNotifier;
import app.vpn.VpnState;
import app.vpn2.VpnConnectionObservable;
import app.vpn7.VpnSettingsStore;

import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityRepository;
import com.att.mobilesecurity.ui.permissions.location.PermissionGrantObserver;
import com.peltara.shaded.slf4j.Logger;

import rx.Scheduler;

/**
 * Two bindings chosen by id: 0 builds a WifiSecurityVpnMonitor, and anything else builds a
 * BriroRoNotifier.
 */
public final class ServiceProvider implements dagger.internal.Factory {
    /**
     * Set once in the constructor, so a given instance builds the same kind of object on every
     * call.
     */
    public final int id;
    // field names follow case 0; the other case reuses the same slots
    public final javax.inject.Provider foregroundObserverProvider;
    /**
     * Yields a VpnConnectionObservable for id 0 and an ActivityTracker otherwise.
     */
    public final javax.inject.Provider vpnConnectionProvider;
    public final javax.inject.Provider combinedSourceProvider;
    /**
     * For id 0 this slot yields a RegistrationHandler from this package; otherwise it yields a
     * FeatureGroup.
     */
    public final javax.inject.Provider registrationHandlerProvider;
    public final javax.inject.Provider wifiSecurityRepositoryProvider;
    public final javax.inject.Provider vpnStateProvider;
    /**
     * Supplies a VpnSettingsStore for id 0 and a PendingIntentFactory otherwise.
     */
    public final javax.inject.Provider vpnSettingsProvider;
    public final javax.inject.Provider timerSourceProvider;
    public final javax.inject.Provider featureStateEventsProvider;
    /**
     * Gives a SettingsSource for id 0 and a ToggleGate otherwise.
     */
    public final javax.inject.Provider settingsSourceProvider;
    public final javax.inject.Provider featureGroupProvider;
    /**
     * This slot, ioSchedulerProvider and loggerProvider are the only slots cast to the same type
     * for both ids: Scheduler, Scheduler and Logger.
     */
    public final javax.inject.Provider mainSchedulerProvider;
    public final javax.inject.Provider ioSchedulerProvider;
    public final javax.inject.Provider loggerProvider;

    /**
     * Some parameters are declared as dagger.internal.Factory or LoggerProvider yet stored in javax.inject.Provider fields, so
     * those types must stay assignable to it.
     */
    public ServiceProvider(javax.inject.Provider foregroundObserverProvider, javax.inject.Provider vpnConnectionProvider, javax.inject.Provider combinedSourceProvider, javax.inject.Provider registrationHandlerProvider, javax.inject.Provider wifiSecurityRepositoryProvider, javax.inject.Provider vpnStateProvider, dagger.internal.Factory vpnSettingsProvider, javax.inject.Provider timerSourceProvider, javax.inject.Provider featureStateEventsProvider, javax.inject.Provider settingsSourceProvider, javax.inject.Provider featureGroupProvider, dagger.internal.Factory mainSchedulerProvider, dagger.internal.Factory ioSchedulerProvider, LoggerProvider loggerProvider, int id) {
        this.id = id;
        this.foregroundObserverProvider = foregroundObserverProvider;
        this.vpnConnectionProvider = vpnConnectionProvider;
        this.combinedSourceProvider = combinedSourceProvider;
        this.registrationHandlerProvider = registrationHandlerProvider;
        this.wifiSecurityRepositoryProvider = wifiSecurityRepositoryProvider;
        this.vpnStateProvider = vpnStateProvider;
        this.vpnSettingsProvider = vpnSettingsProvider;
        this.timerSourceProvider = timerSourceProvider;
        this.featureStateEventsProvider = featureStateEventsProvider;
        this.settingsSourceProvider = settingsSourceProvider;
        this.featureGroupProvider = featureGroupProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        // Unknown ids reach the default branch and build a BriroRoNotifier without any error.
        switch (this.id) {
            case 0:
                // Arguments follow the slots one to one, so reordering a constructor parameter
                // means reordering the slots and the constructor arguments to match.
                return new WifiSecurityVpnMonitor((AppForegroundObserver) this.foregroundObserverProvider.get(), (VpnConnectionObservable) this.vpnConnectionProvider.get(), (CombinedSource) this.combinedSourceProvider.get(), (RegistrationHandler) this.registrationHandlerProvider.get(), (WifiSecurityRepository) this.wifiSecurityRepositoryProvider.get(), (VpnState) this.vpnStateProvider.get(), (VpnSettingsStore) this.vpnSettingsProvider.get(), (TimerSource) this.timerSourceProvider.get(), (FeatureStateEvents) this.featureStateEventsProvider.get(), (SettingsSource) this.settingsSourceProvider.get(), (FeatureGroup) this.featureGroupProvider.get(), (Scheduler) this.mainSchedulerProvider.get(), (Scheduler) this.ioSchedulerProvider.get(), (Logger) this.loggerProvider.get());
            default:
                // The notifier takes an Application from the first slot, and its
                // AppForegroundObserver from the ninth slot, featureStateEventsProvider.
                return new BriroRoNotifier((Application) this.foregroundObserverProvider.get(), (ActivityTracker) this.vpnConnectionProvider.get(), (CallsControls) this.combinedSourceProvider.get(), (FeatureGroup) this.registrationHandlerProvider.get(), (NotificationChannel2) this.wifiSecurityRepositoryProvider.get(), (NotificationController) this.vpnStateProvider.get(), (PendingIntentFactory) this.vpnSettingsProvider.get(), (RouteIntents) this.timerSourceProvider.get(), (AppForegroundObserver) this.featureStateEventsProvider.get(), (ToggleGate) this.settingsSourceProvider.get(), (PermissionGrantObserver) this.featureGroupProvider.get(), (Scheduler) this.mainSchedulerProvider.get(), (Scheduler) this.ioSchedulerProvider.get(), (Logger) this.loggerProvider.get());
        }
    }
}
