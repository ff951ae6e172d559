package com.peltara.networksecurity.internal;

import android.content.Context;

import com.peltara.networksecurity.network.ConnectivityReceiver;
import com.peltara.shaded.slf4j.Logger;
import defaults.NetworkInfoDefault;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.runtime.ContextHolder;
import app.network.NetworkCallbackHolder;
import app.network.NetworkChangeCallback;
import app.network.NetworkInfoProvider;
import app.network.NetworkStateListener;
import app.network.NetworkStateMonitor;
import sydanix.ProbingResultListener;
import network.pinning.MitmConfigProvider;
import app.device2.SdkVersion;

/**
 * Process-wide singleton. initialize must run before disable, the pipeline factory, or the
 * responders, because they call checkInitialized.
 */
public final class NetworkSecurityModule implements MitmConfigProvider.Listener {
    private static final Logger logger = LoggerFactory.getLogger(NetworkSecurityModule.class.getName());

    private static final NetworkSecurityModule INSTANCE = new NetworkSecurityModule();
    public Context context;
    private ContextHolder settings;
    public ProbingRequester probingRequester;
    private NetworkSecurityScheduler probeScheduler;
    public CaptivePortalConfig captivePortalConfig;
    public ProbingResultListener networkContextProvider;
    private NetworkInfoProvider networkInfoProvider;
    private NetworkStateListener dispatcher;
    private NetworkCallbackHolder connectivityMonitor;
    private MitmConfigProvider stateMachine;
    /**
     * Read under the instance lock in isEnabled; set at the end of initialize and cleared at the end
     * of disable.
     */
    private volatile boolean enabled;

    public static synchronized NetworkSecurityModule getInstance() {
        return INSTANCE;
    }

    /**
     * Initialize the NetworkSecurity module for use. Must be called before the module is used.
     *
     * @param context the context provided by the application that is using this module.
     * @param stateMachine source of the MITM configuration; this module registers as its listener.
     * @param networkContextProvider Receives probing reports
     */
    public synchronized void initialize(Context context,
                                        MitmConfigProvider stateMachine,
                                        ProbingResultListener networkContextProvider,
                                        ProbingRequester probingRequester,
                                        ContextHolder settings,
                                        NetworkSecurityScheduler probeScheduler,
                                        CaptivePortalConfig captivePortalConfig,
                                        NetworkStateDispatcher dispatcher,
                                        NetworkCallbackHolder connectivityMonitor,
                                        NetworkStateMonitor networkStateMonitor) {
        this.context = context;
        this.networkContextProvider = networkContextProvider;
        this.stateMachine = stateMachine;
        this.settings = settings;
        this.probeScheduler = probeScheduler;
        this.captivePortalConfig = captivePortalConfig;
        this.probingRequester = probingRequester;
        this.dispatcher = dispatcher;
        this.connectivityMonitor = connectivityMonitor;
        this.networkInfoProvider = networkStateMonitor;

        // Registration and monitoring start only after every field is assigned, so a callback
        // fired during startMonitoring finds the dependencies set.
        stateMachine.setListener(this);
        networkInfoProvider.startMonitoring(this.dispatcher);
        enabled = true;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    /**
     * Whether initialize has passed the dependencies that checkInitialized asks for.
     */
    public boolean isInitialized() {
        return this.networkContextProvider != null && this.stateMachine != null;
    }

    /**
     * Throw IllegalStateException if this module has not been passed necessary dependencies.
     */
    public void checkInitialized() {
        // Only networkContextProvider and stateMachine are checked. Other dependencies may still
        // be null after this passes.
        if (this.networkContextProvider != null && this.stateMachine != null) {
            return;
        }

        throw new IllegalStateException("network-security module must be initialized first");
    }

    /**
     * Disable the network-security module.
     */
    public synchronized void disable() {
        checkInitialized();
        logger.info("Network Security network-security module is now disabled");

        // Both periodic jobs are cancelled by tag. The tags must match those used when scheduling,
        // e.g. the one in CaptivePortalScheduler.
        this.probeScheduler.jobSchedulerProvider.get().cancel("PERIODIC_PROBING");
        this.captivePortalConfig.jobScheduler.get().cancel("PERIODIC_CAPTIVE_PORTAL_DETECTION");
        this.connectivityMonitor.connectivityHelper.setComponentEnabled(ConnectivityReceiver.class, false);
        NetworkChangeCallback callback = this.connectivityMonitor.networkCallback;
        if (callback != null) {
            // On legacy SDKs the callback is left registered.
            if (!SdkVersion.isBelowLollipop()) {
                try {
                    // ConnectivityManager throws IllegalArgumentException for a callback that is
                    // not registered. Swallowing it lets disable run more than once.
                    callback.connectivityManager.unregisterNetworkCallback(callback);
                } catch (IllegalArgumentException e) {
                    // Thrown when the callback is not registered
                }
            }
        }

        // Cleared only after every step above completes. An exception earlier leaves the flag
        // unchanged.
        enabled = false;
    }

    public NetworkInfoProvider getNetworkInfo() {
        if (this.networkContextProvider == null || this.stateMachine == null ||
            this.networkInfoProvider == null) {
            // Before initialization, callers get a default built with 15 instead of null.
            return new NetworkInfoDefault(15);
        }
        return this.networkInfoProvider;
    }
}
