/*
 * Dagger factory that builds a SafeBrowsingVpnController. The constructor stores twenty providers.
 * Each get() call asks every provider for a value, in field order, and passes the values
 * positionally to the controller's constructor. A new controller is made on every call, while
 * whether its arguments are shared instances is up to each provider.
 */
package app.vpn;

import app.calls.controls.CallsControls;
import app.factory.ModuleProviderFactory;
import app.factory2.ServiceFactory;
import app.di.providers.ViewServiceFactory;
import app.entitlement4.SwitchingProvider3;
import app.module.ServiceProvider;
import app.notification2.NotificationController;
import app.safebrowsing2.SafeBrowsingSettings;
import app.util.ConnectivitySource;
import app.vpn2.VpnConnectionObservable;
import app.vpn2.VpnDependencyProvidesFactory;
import app.vpn2.VpnPresenterProvidesFactory;
import app.vpn2.VpnProfileApi;
import app.vpn2.VpnProfileService;
import app.vpn2.VpnStatusStore;
import app.vpn7.VpnSettingsStore;
import com.att.mobilesecurity.ui.network.wifi_security.WifiSecurityRepository;
import com.peltara.shaded.slf4j.Logger;
import dagger.internal.Factory;
import di.providers.ProviderFactory;
import feature.gate.ToggleGate;
import feature.gate.UpdateSource;
import features.FeatureGroup;
import rx.Observable;
import safebrowsing.factory.ResultSource;
import util.provider.Provider;
import vpn.VpnServiceHandle;

public final class DependencyFactory implements Factory {
    /**
     * Supplies the VpnStatusStore passed as the controller's first argument.
     */
    public final Provider<VpnStatusStore> hostProvider;
    public final Provider<VpnSettingsStore> vpnSettingsStoreProvider;
    public final Provider<VpnConnectionObservable> vpnConnectionObservableProvider;
    public final Provider<ToggleGate> toggleGateProvider;
    public final Provider<VpnProfileService> vpnProfileServiceProvider;
    public final Provider<VpnServiceHandle> vpnServiceHandleProvider;
    public final Provider<UpdateSource> updateSourceProvider;
    public final Provider<VpnProfileApi> vpnProfileApiProvider;
    public final Provider<WifiSecurityRepository> wifiSecurityProvider;
    public final Provider<ResultSource> resultSourceProvider;
    public final Provider<SafeBrowsingSettings> safeBrowsingSettingsProvider;
    public final Provider<NotificationController> notificationControllerProvider;
    public final Provider<CallsControls> callsControlsProvider;
    public final Provider<VpnState> vpnStateProvider;
    public final Provider<ConnectivitySource> connectivitySourceProvider;
    public final Provider<Observable<Boolean>> booleanObservableProvider;
    public final Provider<FeatureGroup> featureGroupProvider;
    /**
     * Both FeatureGroup providers have the same type, so only their position in the call keeps
     * them apart. Swapping them would still compile.
     */
    public final Provider<FeatureGroup> secondFeatureGroupProvider;
    public final Provider<rx.Scheduler> schedulerProvider;
    public final Provider<Logger> loggerProvider;
    /**
     * Arguments must stay in the controller constructor's parameter order. Each provider's get()
     * decides whether it creates a new object or returns an existing one.
     */
    @Override
    public final Object get() {
        return new SafeBrowsingVpnController(
                hostProvider.get(),
                vpnSettingsStoreProvider.get(),
                vpnConnectionObservableProvider.get(),
                toggleGateProvider.get(),
                vpnProfileServiceProvider.get(),
                vpnServiceHandleProvider.get(),
                updateSourceProvider.get(),
                vpnProfileApiProvider.get(),
                wifiSecurityProvider.get(),
                resultSourceProvider.get(),
                safeBrowsingSettingsProvider.get(),
                notificationControllerProvider.get(),
                callsControlsProvider.get(),
                vpnStateProvider.get(),
                connectivitySourceProvider.get(),
                booleanObservableProvider.get(),
                featureGroupProvider.get(),
                secondFeatureGroupProvider.get(),
                schedulerProvider.get(),
                loggerProvider.get()
        );
    }

    /**
     * Many parameters are raw Provider types assigned to typed fields, which compiles with only an
     * unchecked warning. A provider passed in the wrong position is therefore not rejected by the
     * compiler and shows up as a ClassCastException when get() passes its value on. Concrete
     * parameters such as VpnDependencyProvidesFactory must themselves implement Provider for these
     * assignments to compile.
     */
    public DependencyFactory(VpnDependencyProvidesFactory hostProvider, ServiceProvider vpnSettingsStoreProvider, ProviderFactory vpnConnectionObservableProvider, Provider toggleGateProvider, VpnPresenterProvidesFactory vpnProfileServiceProvider, Provider vpnServiceHandleProvider, Provider updateSourceProvider, ModuleProviderFactory vpnProfileApiProvider, Provider wifiSecurityProvider, Provider resultSourceProvider, Provider safeBrowsingSettingsProvider, SwitchingProvider3 notificationControllerProvider, Provider callsControlsProvider, Provider vpnStateProvider, Provider connectivitySourceProvider, Provider booleanObservableProvider, Provider featureGroupProvider, Provider secondFeatureGroupProvider, ViewServiceFactory schedulerProvider, ServiceFactory loggerProvider) {
        // The constructor only stores providers and calls none of them, so no dependency is
        // created until get() runs.
        this.hostProvider = hostProvider;
        this.vpnSettingsStoreProvider = vpnSettingsStoreProvider;
        this.vpnConnectionObservableProvider = vpnConnectionObservableProvider;
        this.toggleGateProvider = toggleGateProvider;
        this.vpnProfileServiceProvider = vpnProfileServiceProvider;
        this.vpnServiceHandleProvider = vpnServiceHandleProvider;
        this.updateSourceProvider = updateSourceProvider;
        this.vpnProfileApiProvider = vpnProfileApiProvider;
        this.wifiSecurityProvider = wifiSecurityProvider;
        this.resultSourceProvider = resultSourceProvider;
        this.safeBrowsingSettingsProvider = safeBrowsingSettingsProvider;
        this.notificationControllerProvider = notificationControllerProvider;
        this.callsControlsProvider = callsControlsProvider;
        this.vpnStateProvider = vpnStateProvider;
        this.connectivitySourceProvider = connectivitySourceProvider;
        this.booleanObservableProvider = booleanObservableProvider;
        this.featureGroupProvider = featureGroupProvider;
        this.secondFeatureGroupProvider = secondFeatureGroupProvider;
        this.schedulerProvider = schedulerProvider;
        this.loggerProvider = loggerProvider;
    }
}
