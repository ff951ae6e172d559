/*
 * Dagger factory that turns an int selector and six untyped providers into one of six objects.
 * Each get() call reads type, calls all six providers left to right in constructor-argument order,
 * casts each result to the type that argument slot expects, and constructs a new instance. The
 * provider field names only mark position: the same slot feeds a UserAgentInfo in one case and a
 * LocationPermissionChecker or Scheduler in another. A provider whose value does not match its
 * slot's cast fails with ClassCastException when get() runs, not when the factory is built.
 */
package app.di.factory;

import android.content.Context;

import com.peltara.restclient.UserAgentInfo;
import com.peltara.shaded.slf4j.Logger;

import app.analytics.AnalyticsListener;
import app.alert2.DeviceFeatureCategoryObserver;
import app.alert2.ResultConverter;
import app.base.BaseComponent;
import app.dashboard.segment.StatusSource;
import app.deviceguid.DeviceGuidStorage;
import app.device2.DeviceInfo;
import app.entitlement3.EntitlementSource;
import app.module.binding.ModuleBinding;
import app.module.binding.ModuleStateBinding;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationController;
import app.navigation2.ActivityTracker;
import app.provisioning5.SelfHealer;
import app.provisioning5.SelfHealingController;
import app.safebrowsing.store.SafeBrowsingErrorStore;
import account2.AccountSettingsProvider;
import dagger.internal.Factory;
import subjects.AuthDataSubject;
import subjects.BehaviorSubject;
import features.FeatureGroup;
import location.permissions.LocationPermissionChecker;
import location.permissions.TheftProtectionPresenter;
import rx.Observable;
import servicefactories.IntentProvider;
import servicefactories.WifiSecurityVpnNotifier;
import vpn.PermissionStateListenerRegistry;
import vpn.PermissionStateSource;
import vpn.service.VpnPermissionEventHandler;
import util.provider.Provider;

public final class CoreServiceFactory implements Factory {
    /**
     * Selects which class get() builds: 0 to 4 map to fixed cases, and any other value, including
     * negatives, falls to VpnPermissionEventHandler.
     */
    public final int type;
    /**
     * First of six positional providers; each field always feeds the same argument position, so
     * its name does not tell what type it must return for a given type value.
     */
    public final Provider restClientProvider;
    public final Provider sessionProvider;
    public final Provider networkProvider;
    public final Provider settingsProvider;
    public final Provider eventBusProvider;
    public final Provider loggerProvider;

    /**
     * Type comes last, after the six providers; the provider order at the call site must match the
     * argument order that every case casts to.
     */
    public CoreServiceFactory(Provider restClientProvider, Provider sessionProvider, Provider networkProvider,
                              Provider settingsProvider, Provider eventBusProvider, Provider loggerProvider, int type) {
        this.type = type;
        this.restClientProvider = restClientProvider;
        this.sessionProvider = sessionProvider;
        this.networkProvider = networkProvider;
        this.settingsProvider = settingsProvider;
        this.eventBusProvider = eventBusProvider;
        this.loggerProvider = loggerProvider;
    }

    // Builds the instance selected by type from the six providers.
    @Override
    public final Object get() {
        // Providers are called only inside the chosen branch, so nothing is resolved until get()
        // runs, and each call resolves them again.
        switch (this.type) {
            case 0:
                // SafeBrowsingClientInfo has no import, so it resolves to a class in this same
                // package.
                return new SafeBrowsingClientInfo(
                        (UserAgentInfo) this.restClientProvider.get(),
                        (DeviceGuidStorage) this.sessionProvider.get(),
                        (DeviceInfo) this.networkProvider.get(),
                        (AnalyticsListener) this.settingsProvider.get(),
                        (SafeBrowsingErrorStore) this.eventBusProvider.get(),
                        (Logger) this.loggerProvider.get());
            case 1:
                return new DeviceFeatureCategoryObserver(
                        (BaseComponent) this.restClientProvider.get(),
                        (StatusSource) this.sessionProvider.get(),
                        (ModuleStateBinding) this.networkProvider.get(),
                        (ModuleBinding) this.settingsProvider.get(),
                        (EntitlementSource) this.eventBusProvider.get(),
                        (ResultConverter) this.loggerProvider.get());
            case 2:
                return new WifiSecurityVpnNotifier(
                        (Context) this.restClientProvider.get(),
                        (NotificationChannel2) this.sessionProvider.get(),
                        (NotificationController) this.networkProvider.get(),
                        (IntentProvider) this.settingsProvider.get(),
                        (ActivityTracker) this.eventBusProvider.get(),
                        (Logger) this.loggerProvider.get());
            // The last slot, named for a logger, must yield an rx.Scheduler here rather than a
            // Logger.
            case 3:
                return new SelfHealingController(
                        (AccountSettingsProvider) this.restClientProvider.get(),
                        (SelfHealer) this.sessionProvider.get(),
                        (BehaviorSubject) this.networkProvider.get(),
                        (FeatureGroup) this.settingsProvider.get(),
                        (AuthDataSubject) this.eventBusProvider.get(),
                        (rx.Scheduler) this.loggerProvider.get());
            case 4:
                // Two rx.Scheduler slots and two BehaviorSubject slots sit side by side; swapping two
                // same-typed providers compiles and runs with no error, only with the roles
                // crossed.
                return new TheftProtectionPresenter(
                        (LocationPermissionChecker) this.restClientProvider.get(),
                        (rx.Scheduler) this.sessionProvider.get(),
                        (rx.Scheduler) this.networkProvider.get(),
                        (BehaviorSubject) this.settingsProvider.get(),
                        (BehaviorSubject) this.eventBusProvider.get(),
                        (Observable) this.loggerProvider.get());
            // Any type outside 0 to 4, such as 7 or -1, builds VpnPermissionEventHandler rather
            // than throwing.
            default:
                // Here the first slot yields an rx.Scheduler and the last a
                // PermissionStateListenerRegistry, and the two middle slots share the raw
                // Observable type.
                return new VpnPermissionEventHandler(
                        (rx.Scheduler) this.restClientProvider.get(),
                        (PermissionStateSource) this.sessionProvider.get(),
                        (Observable) this.networkProvider.get(),
                        (Observable) this.settingsProvider.get(),
                        (BehaviorSubject) this.eventBusProvider.get(),
                        (PermissionStateListenerRegistry) this.loggerProvider.get());
        }
    }
}
