/*
 * Builds a WifiTriggerController from seventeen providers as an injection binding. The constructor
 * takes sixteen of them, several typed as specific provider or factory classes, and takes the
 * provider source from a singleton. Each get() asks every provider for a value and constructs a
 * new controller, so the factory keeps no instance. Whether the dependencies themselves are shared
 * is up to the providers.
 */
package app.wifi;

import android.app.Application;

import app.device2.PermissionChecker;
import app.device2.SdkVersion;
import factories.BindingFactory;
import features.FeatureGroup;
import scheduler.api.JobStoreProvider;
import jobstore.JobStoreProviderFactory;
import app.mitm.MitmConfigSource;
import app.mitm.MitmLifecycle;
import mitmconfig.MitmConfigSourceProvider;
import mitmlifecycle.MitmLifecycleProvider;
import netevents.NetworkEventSourceProvider;
import app.network.NetworkStateListener;
import network.NetworkEventSource;
import network.ProviderSingleton;
import network.ProviderSource;
import network.TrustPolicyHolder;
import sydanix.ProbingCallback;
import sydanix.ProbingResultListener;
import permission.model.PermissionResult;
import network.pinning.MitmConfigProvider;
import probing.ProbingResultListenerProvider;
import javax.inject.Provider;
import app.factory2.ServiceFactory;
import app.di.providers.ViewServiceFactory;
import wifistate.NetworkStateListenerProvider;

import rx.Observable;
import rx.Scheduler;

public final class WifiTriggerControllerFactory implements BindingFactory {
    /**
     * Each field is a typed Provider for one controller constructor argument. The constructor
     * stores raw Provider parameters into these generic fields unchecked, so a wrong element type
     * only surfaces as ClassCastException when get() passes the value on.
     */
    public final Provider<Application> applicationProvider;
    public final Provider<FeatureGroup> featureGroupProvider;
    public final Provider<JobStoreProvider> jobStoreProvider;
    public final Provider<Scheduler> mainSchedulerProvider;
    public final Provider<MitmConfigProvider> mitmConfigProvider;
    public final Provider<MitmConfigSource> mitmConfigSourceProvider;
    public final Provider<MitmLifecycle> mitmLifecycleProvider;
    public final Provider<NetworkEventSource> networkEventSourceProvider;
    public final Provider<NetworkStateListener> networkStateListenerProvider;
    public final Provider<PermissionChecker> permissionCheckerProvider;
    public final Provider<Observable<PermissionResult>> permissionResultsProvider;
    public final Provider<ProbingCallback> probingCallbackProvider;
    public final Provider<ProbingResultListener> probingResultListenerProvider;
    public final Provider<ProviderSource> providerSourceProvider;
    public final Provider<SdkVersion> sdkVersionProvider;
    public final Provider<TrustPolicyHolder> trustPolicyHolderProvider;
    public final Provider<FeatureGroup> vpnFeatureGroupProvider;

    /**
     * Parameter order follows the controller's constructor, except that the provider source is not
     * a parameter. mainSchedulerProvider is a ViewServiceFactory and sdkVersionProvider a
     * ServiceFactory, so both must implement Provider for these assignments to compile.
     */
    public WifiTriggerControllerFactory(Provider probingCallbackProvider, Provider mitmConfigProvider, ProbingResultListenerProvider probingResultListenerProvider, Provider featureGroupProvider, NetworkStateListenerProvider networkStateListenerProvider, Provider trustPolicyHolderProvider, MitmConfigSourceProvider mitmConfigSourceProvider, ViewServiceFactory mainSchedulerProvider, JobStoreProviderFactory jobStoreProvider, MitmLifecycleProvider mitmLifecycleProvider, Provider permissionResultsProvider, ServiceFactory sdkVersionProvider, NetworkEventSourceProvider networkEventSourceProvider, Provider applicationProvider, Provider vpnFeatureGroupProvider, Provider permissionCheckerProvider) {
        ProviderSingleton providerSingleton = ProviderSingleton.INSTANCE;
        this.probingCallbackProvider = probingCallbackProvider;
        this.mitmConfigProvider = mitmConfigProvider;
        this.probingResultListenerProvider = probingResultListenerProvider;
        this.featureGroupProvider = featureGroupProvider;
        this.networkStateListenerProvider = networkStateListenerProvider;
        this.trustPolicyHolderProvider = trustPolicyHolderProvider;
        this.mitmConfigSourceProvider = mitmConfigSourceProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.jobStoreProvider = jobStoreProvider;
        this.mitmLifecycleProvider = mitmLifecycleProvider;
        this.permissionResultsProvider = permissionResultsProvider;
        this.sdkVersionProvider = sdkVersionProvider;
        this.networkEventSourceProvider = networkEventSourceProvider;
        this.applicationProvider = applicationProvider;
        this.vpnFeatureGroupProvider = vpnFeatureGroupProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
        // Always uses ProviderSingleton.INSTANCE, so every controller built here gets its provider
        // source from that one object.
        this.providerSourceProvider = providerSingleton;
    }

    @Override
    public final Object get() {
        // Arguments are evaluated left to right, so providers are called in this order, which
        // matches the controller's parameters one to one. Reordering either side alone would, for
        // example, pass the main feature group where the VPN group belongs, since both share the
        // FeatureGroup type.
        return new WifiTriggerController(
                this.probingCallbackProvider.get(),
                this.mitmConfigProvider.get(),
                this.probingResultListenerProvider.get(),
                this.featureGroupProvider.get(),
                this.networkStateListenerProvider.get(),
                this.trustPolicyHolderProvider.get(),
                this.mitmConfigSourceProvider.get(),
                this.mainSchedulerProvider.get(),
                this.jobStoreProvider.get(),
                this.mitmLifecycleProvider.get(),
                this.permissionResultsProvider.get(),
                this.sdkVersionProvider.get(),
                this.networkEventSourceProvider.get(),
                this.applicationProvider.get(),
                this.vpnFeatureGroupProvider.get(),
                this.permissionCheckerProvider.get(),
                this.providerSourceProvider.get()
        );
    }
}
