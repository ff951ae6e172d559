/*
 * Links network-security probing to the enabled state of a feature group once execute() is called.
 * Three subscriptions share the feature group's Observable and the main scheduler. The first
 * starts or stops the probing callback, and the second asks for a probe when location permission
 * is granted. The third, when the group is off while the VPN group is on, feeds open Wi-Fi names
 * into ssidSubject, using isNamedWifi and isOpen as its filters. Every error path goes to
 * WifiTriggerAction with opcode 1, which logs through the shared logger.
 */
package app.wifi;

import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.peltara.shaded.slf4j.Logger;
import app.device2.PermissionChecker;
import app.device2.SdkVersion;
import features.FeatureGroup;
import app.init2.Callback;
import scheduler.api.JobStoreProvider;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.mitm.MitmConfigSource;
import app.mitm.MitmLifecycle;
import app.network.NetworkStateListener;
import network.NetworkEventSource;
import network.NetworkInfo2;
import network.NetworkType2;
import network.ProviderSource;
import network.TrustPolicyHolder;
import sydanix.ProbingCallback;
import sydanix.ProbingResultListener;
import permission.model.PermissionResult;
import network.pinning.MitmConfigProvider;
import app.reactive.ValueSubject;
import app.subscription2.SubscriptionGroup;
import app.subscription2.SubscriptionGroups;

import rx.Observable;
import rx.Scheduler;

public final class WifiTriggerController implements Callback {
    public final Application application;
    public final FeatureGroup featureGroup;
    public final FeatureGroup vpnFeatureGroup;
    public final JobStoreProvider jobStoreProvider;
    public final Scheduler mainScheduler;
    public final MitmConfigProvider mitmConfigProvider;
    public final MitmConfigSource mitmConfigSource;
    public final MitmLifecycle mitmLifecycle;
    public final NetworkStateListener networkStateListener;
    public final ProbingCallback probingCallback;
    public final ProbingResultListener probingResultListener;
    public final ProviderSource providerSource;
    public final rx.Observable<PermissionResult> permissionResults;
    public final NetworkEventSource networkEventSource;
    public final PermissionChecker permissionChecker;
    public final SdkVersion sdkVersion;
    public final SubscriptionGroup subscriptions;
    public final TrustPolicyHolder trustPolicyHolder;
    /**
     * Holds only names that passed both isNamedWifi and isOpen in the third chain.
     */
    public final ValueSubject<String> ssidSubject = ValueSubject.create(null, false);
    public final Logger logger;
    /**
     * True between an initialize and the next shutdown. Only the first subscriber reads and writes
     * it, so initialize and shutdown each run once per on or off change.
     */
    public boolean started;

    public WifiTriggerController(ProbingCallback probingCallback, MitmConfigProvider mitmConfigProvider, ProbingResultListener probingResultListener, FeatureGroup featureGroup, NetworkStateListener networkStateListener, TrustPolicyHolder trustPolicyHolder, MitmConfigSource mitmConfigSource, Scheduler scheduler, JobStoreProvider jobStoreProvider, MitmLifecycle mitmLifecycle, rx.Observable<PermissionResult> permissionResults, SdkVersion sdkVersion, NetworkEventSource networkEventSource, Application application, FeatureGroup vpnFeatureGroup, PermissionChecker permissionChecker, ProviderSource providerSource) {
        this.subscriptions = SubscriptionGroups.create();
        int loggerState = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(WifiTriggerController.class.getName());
        this.probingCallback = probingCallback;
        this.mitmConfigProvider = mitmConfigProvider;
        this.probingResultListener = probingResultListener;
        this.featureGroup = featureGroup;
        this.networkStateListener = networkStateListener;
        this.trustPolicyHolder = trustPolicyHolder;
        this.mitmConfigSource = mitmConfigSource;
        this.mainScheduler = scheduler;
        this.jobStoreProvider = jobStoreProvider;
        this.mitmLifecycle = mitmLifecycle;
        this.permissionResults = permissionResults;
        this.sdkVersion = sdkVersion;
        this.networkEventSource = networkEventSource;
        this.application = application;
        this.vpnFeatureGroup = vpnFeatureGroup;
        this.permissionChecker = permissionChecker;
        this.providerSource = providerSource;
    }

    @Override
    public final void execute() {
        // This observable is the common base for every chain below: the feature group's state.
        Observable<Boolean> observable = this.featureGroup.observeEnabled();
        Observable<Boolean> lifted = observable.distinctUntilChanged();
        Scheduler scheduler = this.mainScheduler;
        // On: the network-security monitor is initialized once and this state listener added;
        // off after that: the listener is removed and the monitor shut down.
        lifted.subscribeOn(scheduler).subscribe(enabled -> {
            // With values true, true, false, this runs initialize plus addListener once, then
            // removeListener plus shutdown once. A first false does nothing because started is
            // still false.
            if (enabled && !this.started) {
                this.started = true;
                this.probingCallback.initialize(this.mitmConfigProvider, this.probingResultListener, this.jobStoreProvider);
                this.probingCallback.addListener(this.networkStateListener);
            } else if (!enabled && this.started) {
                this.started = false;
                this.probingCallback.removeListener(this.networkStateListener);
                this.probingCallback.shutdown();
            }
        }, new WifiTriggerAction(this, 1));
        // While on, a granted location permission asks for a probe (the SSID becomes readable).
        observable.switchMap(enabled -> enabled
                        ? this.permissionResults.filter(result -> Boolean.TRUE.equals(result.getGranted())
                                && result.getPermission().contains("LOCATION"))
                        : Observable.<PermissionResult>empty())
                .subscribeOn(scheduler).subscribe(new WifiTriggerAction(this, 0), new WifiTriggerAction(this, 1));
        // While off and the VPN group is on, each open Wi-Fi network connected to is passed on by
        // name.
        observable.distinctUntilChanged().subscribeOn(scheduler).subscribe(enabled -> {
            // isEnabled is read once per emitted value, so a later change to the VPN group alone
            // starts nothing.
            if (this.vpnFeatureGroup.isEnabled() && !enabled) {
                // Order matters: isNamedWifi rejects null info and unnamed networks before getName
                // and isOpen run, so isOpen receives names that were non-null when checked.
                this.networkEventSource.observe().filter(this::isNamedWifi).map(NetworkInfo2::getName)
                        .filter(this::isOpen).subscribeOn(scheduler)
                        .subscribe(this.ssidSubject::onNext, new WifiTriggerAction(this, 1));
            }
        }, new WifiTriggerAction(this, 1));
    }

    /**
     * True only if a location permission is granted and the network is an active Wi-Fi connection
     * with a name.
     */
    public final boolean isNamedWifi(NetworkInfo2 networkInfo) {
        // Either fine or coarse location suffices. Without one the method returns false before
        // inspecting networkInfo, and the null check comes before any getter call.
        PermissionChecker permissions = this.permissionChecker;
        return (permissions.checkPermission("android.permission.ACCESS_FINE_LOCATION") || permissions.checkPermission("android.permission.ACCESS_COARSE_LOCATION")) && networkInfo != null && networkInfo.getNetworkType() == NetworkType2.NETWORK_TYPE_WIFI && networkInfo.getNetworkState() == NetworkStateListener.ConnectionState.ACTIVE && networkInfo.getName() != null;
    }

    /**
     * An access point of that name in the scan results that advertises no security scheme.
     */
    public final boolean isOpen(String name) {
        // Scan results come from the system Wi-Fi service on every call, and the first access
        // point whose SSID matches decides the answer.
        WifiManager wifiManager = (WifiManager) this.application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        for (ScanResult result : wifiManager.getScanResults()) {
            // A null capabilities string counts as empty, so such an access point is treated as
            // open.
            String capabilities = result.capabilities == null ? "" : result.capabilities;
            // Accepts the name bare or wrapped in double quotes, so a connection name of "Cafe" in
            // quotes still matches a scan SSID of Cafe.
            if (name.equals(result.SSID) || name.equals("\"" + result.SSID + "\"")) {
                // Any one of the four markers means secured: capabilities [WPA2-PSK-CCMP][ESS]
                // give false, while [ESS] alone gives true.
                return !capabilities.contains("WPA") && !capabilities.contains("WEP")
                        && !capabilities.contains("-EAP-") && !capabilities.contains("RSN");
            }
        }
        // No matching access point, including an empty scan list, counts as not open.
        return false;
    }
}
