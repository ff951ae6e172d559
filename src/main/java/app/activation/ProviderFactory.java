/*
 * Builds one of seven objects from six injected providers, and an int index fixed at construction
 * picks which one. The constructor stores the providers in argument order as first to sixth. get()
 * then resolves all six and passes them, first to sixth, as the constructor arguments of the
 * chosen type. One class thus serves several bindings, each instance tied to one index, and every
 * get() call constructs a fresh object.
 */
package app.activation;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.welviro.StatusObserver;

import breach3.BreachFetcher;
import breach3.BreachRemoteService;
import breach3.BreachStore;

import com.peltara.shaded.slf4j.Logger;

import app.module.PackageChangeHandler;

import app.vpn2.VpnConnectionObservable;
import app.vpn2.VpnProfileApi;
import app.vpn2.VpnProfileService;

import app.remote2.VpnCommandHandler;

import app.device2.ComponentToggler;
import app.device2.PermissionChecker;
import app.device2.PolicyFileExtractor;
import app.device2.SdkVersion;

import app.device.ThreatController;

import app.registration.RegistrationRepository;

import app.util.DateFormatter;

import app.plan.PlanRepository;

import app.routing.RoutingTarget;

import app.dashboard.segment.StatusSource;

import app.scanner.ui.ScanFeature;

import ui.cards.MonitoredCompanyRepository;

import app.devicemetadata.CompositeMetadataProvider;

import app.push.token.PushTokenRefresher;

import account2.AccountSettingsProvider;

import app.navigation3.PreferencesHolder;

import app.partner.AppLauncherInitializer;
import app.partner.MsisdnTokenMigrator;

import app.mitm.MitmConfigManager;
import app.mitm.MitmConfigParser;
import app.mitm.MitmConfigStore;

import app.analytics.AnalyticsTracker;

import app.config5.ConfigCallbacks;

import app.calls.controls.CallsControls;

import features.FeatureGroup;

import preferences.PreferenceSource;

import location.permissions.LocationPermissionChecker;

public final class ProviderFactory implements dagger.internal.Factory {
    /**
     * Selects the product in get(): 0 to 5 each map to a fixed type, and every other value,
     * negative ones included, falls through to LocationPermissionChecker.
     */
    public final int index;
    /**
     * Despite the declaration order, first holds the constructor's first provider argument and
     * sixth holds its sixth.
     */
    public final javax.inject.Provider sixth;
    public final javax.inject.Provider fifth;
    public final javax.inject.Provider fourth;
    public final javax.inject.Provider third;
    public final javax.inject.Provider second;
    public final javax.inject.Provider first;

    /**
     * The int comes last, after the six providers. Providers must be passed in the exact parameter
     * order that the chosen product's constructor expects, because nothing checks their types
     * until get() casts them.
     */
    public ProviderFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5, javax.inject.Provider provider6, int i) {
        this.index = i;
        this.first = provider;
        this.second = provider2;
        this.third = provider3;
        this.fourth = provider4;
        this.fifth = provider5;
        this.sixth = provider6;
    }

    /**
     * Java evaluates arguments left to right, so providers are resolved from first to sixth on
     * each call. A provider that yields the wrong type fails here with ClassCastException, not
     * when the factory is created.
     */
    @Override
    public final Object get() {
        int i = this.index;
        // The locals run in reverse: provider holds sixth and provider6 holds first, so provider6
        // always supplies the first constructor argument.
        javax.inject.Provider provider = this.sixth;
        javax.inject.Provider provider2 = this.fifth;
        javax.inject.Provider provider3 = this.fourth;
        javax.inject.Provider provider4 = this.third;
        javax.inject.Provider provider5 = this.second;
        javax.inject.Provider provider6 = this.first;
        switch (i) {
            case 0:
                return new CallsDashboardStateSource((RoutingTarget) provider6.get(), (StatusSource) provider5.get(), (ScanFeature) provider4.get(), (StatusObserver) provider3.get(), (ScreenFactory) provider2.get(), (PlanRepository) provider.get());
            case 1:
                return new MonitoredCompanyRepository((PackageChangeHandler) provider6.get(), (BreachFetcher) provider5.get(), (BreachStore) provider4.get(), (BreachRemoteService) provider3.get(), (DateFormatter) provider2.get(), (Logger) provider.get());
            case 2:
                // In this branch the sixth provider must yield a plain String, unlike the typed
                // objects in the other branches.
                return new RegistrationRepository((CompositeMetadataProvider) provider6.get(), (PushTokenRefresher) provider5.get(), (AccountSettingsProvider) provider4.get(), (MsisdnTokenMigrator) provider3.get(), (PreferencesHolder) provider2.get(), (String) provider.get());
            case 3:
                return new VpnCommandHandler((VpnConnectionObservable) provider6.get(), (VpnProfileApi) provider5.get(), (VpnProfileService) provider4.get(), (ConfigCallbacks) provider3.get(), (CallsControls) provider2.get(), (FeatureGroup) provider.get());
            case 4:
                // FeatureGroup is taken twice, from third and from second, so swapping those two
                // providers swaps the arguments without any error.
                return new MitmConfigManager((MitmConfigStore) provider6.get(), (MitmConfigParser) provider5.get(), (AnalyticsTracker) provider4.get(), (FeatureGroup) provider3.get(), (FeatureGroup) provider2.get(), (Application) provider.get());
            case 5:
                return new AppLauncherInitializer((Application) provider6.get(), (ComponentToggler) provider5.get(), (PreferenceSource) provider4.get(), (AccountSettingsProvider) provider3.get(), (PolicyFileExtractor) provider2.get(), (SharedPreferences) provider.get());
            // For example, index 6, 7 or -1 all build LocationPermissionChecker, with first
            // supplying the Context.
            default:
                return new LocationPermissionChecker((Context) provider6.get(), (PermissionChecker) provider5.get(), (SdkVersion) provider4.get(), (ThreatController) provider3.get(), (AccountSettingsProvider) provider2.get(), (FeatureGroup) provider.get());
        }
    }
}
