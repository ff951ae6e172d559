package app.wifi;

import android.app.Application;

import app.bootstrap.DispatchingFunc1;
import app.callbacks8.ActionCallback;
import com.peltara.shaded.slf4j.Logger;
import app.device2.PermissionChecker;
import app.device2.SdkVersion;
import app.notifications.ActionDispatcher;
import features.FeatureGroup;
import init.ActionTrigger;
import app.init2.Callback;
import scheduler.api.JobStoreProvider;
import com.peltara.shaded.slf4j.LoggerFactory;
import mapping.FeatureStateMapper;
import app.mitm.MitmConfigSource;
import app.mitm.MitmLifecycle;
import app.network.NetworkStateListener;
import network.NetworkEventSource;
import network.ProviderSource;
import network.TrustPolicyHolder;
import sydanix.ProbingCallback;
import sydanix.ProbingResultListener;
import permission.model.PermissionResult;
import network.pinning.MitmConfigProvider;
import relay.ValueRelay;
import app.subscription2.SubscriptionGroup;
import subscriptions.SubscriptionGroups;

import rx.Observable;
import rx.Scheduler;

/**
 * Builds its work in execute(). All three chains started there share one source observable, one
 * operator and the main scheduler.
 */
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
    public final ValueRelay<String> ssidSubject = ValueRelay.create(null, false);
    public final Logger logger;
    public boolean started;

    /**
     * Dependencies are stored as given and none is checked for null. The logger is looked up by
     * this class's name.
     */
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

    /**
     * execute neither reads nor sets started, so each call builds all three chains anew.
     */
    @Override
    public final void execute() {
        // This observable is the common base for every chain below, so it is built once rather
        // than once per chain.
        Observable observable = this.featureGroup.observeFeature().W(new DispatchingFunc1(this, 19));
        // The same operator instance is reused for all three chains, and each chain then uses
        // mainScheduler.
        Observable lifted = observable.distinctUntilChanged();
        Scheduler scheduler = this.mainScheduler;
        // The chains are set up in this order: ActionTrigger, then ActionDispatcher on the
        // FeatureStateMapper branch, then ActionCallback.
        lifted.subscribeOn(scheduler).subscribe(new ActionTrigger(this, 14));
        observable.switchMap(new FeatureStateMapper(this, 17)).distinctUntilChanged().subscribeOn(scheduler).subscribe(new ActionDispatcher(this, 16));
        observable.distinctUntilChanged().subscribeOn(scheduler).subscribe(new ActionCallback(this, 17));
    }
}
