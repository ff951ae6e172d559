/*
 * Tracks mobile, Wi-Fi and VPN connection states in a map keyed by ConnectivityManager type and
 * reports each change to registered listeners. startMonitoring must run first, because it seeds
 * every tracked type as DISCONNECTED. refreshNetworkStates then reads the connected networks from
 * the NetworkInfoSource, and updateNetworkStates compares them with the map and drives each
 * transition through setNetworkState. A newly connected Wi-Fi network starts in EVALUATING until
 * onCaptivePortalResult moves it to CAPTIVE_PORTAL or ACTIVE, while other types go straight to
 * ACTIVE. Any move to DISCONNECTED also releases the process network binding.
 */
package app.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.device2.SdkVersion;
import app.device2.WifiInfoProvider;
import com.peltara.networksecurity.internal.NetworkSecurityModule;
import com.peltara.networksecurity.internal.NetworkSecurityService;
import com.peltara.networksecurity.internal.ProbingRequester;
import com.peltara.safebrowsingcore.internal.NetworkIdentityProvider;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import time.Clock;
import app.runtime.ContextHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Monitors changes in network state. Responsible for notifying listeners of these changes.
 */
public final class NetworkStateMonitor implements NetworkInfoProvider
{
    public static final Logger LOG = LoggerFactory.getLogger(NetworkStateMonitor.class.getName());

    /**
     * Only these three legacy network types are ever stored in networkStates; connected networks
     * of any other type are ignored.
     */
    @SuppressLint("InlinedApi")
    public static final Set<Integer> TRACKED_TRANSPORTS;
    static
    {
        final Integer[] trackedTransports =
                {
                        ConnectivityManager.TYPE_MOBILE,
                        ConnectivityManager.TYPE_WIFI,
                        ConnectivityManager.TYPE_VPN
                };

        final Set<Integer> transports = new HashSet<Integer>();
        Collections.addAll(transports, trackedTransports);
        TRACKED_TRANSPORTS = Collections.unmodifiableSet(transports);
    }

    /**
     * 3 seconds, that is 3000 ms, after which a cached Wi-Fi record is re-checked.
     */
    public static final int STALE_TIMEOUT_MILLIS = (int) TimeUnit.SECONDS.toMillis(3);

    /**
     * Records are replaced as a whole on each change, never edited in place, so each record's
     * timestamp marks its last transition.
     */
    public final ConcurrentHashMap<Integer, ConnectionStateRecord> networkStates;
    /**
     * A plain HashSet, read and written from the synchronized methods and from setNetworkState.
     */
    public final HashSet<NetworkStateListener> listeners;
    public final NetworkInfoSource networkInfoSource;
    public final ProcessNetworkBinding connectivityProvider;
    public final NetworkIdentityProvider networkResolver;
    public final Clock clock;
    public final SdkVersion sdkVersionCheck;
    public final ContextHolder vpnDetector;

    public NetworkStateMonitor(Context context)
    {
        // The two providers share their static caches, so these are the same process-wide objects
        // any other provider returns.
        NetworkInfoSource networkInfoSource = new NetworkInfoSourceProvider(context).getNetworkInfoSource();
        ProcessNetworkBinding connectivityProvider = new NetworkInfoSourceProvider(context).getNetworkCache();
        NetworkIdentityProvider networkResolver = new NetworkIdentityProvider(new WifiInfoProvider(context), (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE), context);
        Clock clock = new Clock();
        SdkVersion sdkVersionCheck = new SdkVersion();
        ContextHolder vpnDetector = new ContextHolder(context);
        this.networkStates = new ConcurrentHashMap<Integer, ConnectionStateRecord>();
        this.listeners = new HashSet<NetworkStateListener>();
        this.networkInfoSource = networkInfoSource;
        this.connectivityProvider = connectivityProvider;
        this.networkResolver = networkResolver;
        this.clock = clock;
        this.sdkVersionCheck = sdkVersionCheck;
        this.vpnDetector = vpnDetector;
    }

    @Override
    public final synchronized void removeListener(NetworkStateListener listener)
    {
        listeners.remove(listener);
    }

    @Override
    public final synchronized void addListener(NetworkStateListener listener)
    {
        listeners.add(listener);
    }

    @Override
    public final synchronized NetworkIdentity getNetworkState(final int networkType)
    {
        return this.networkResolver.getNetworkInfo(networkType);
    }

    @Override
    public final synchronized boolean isNetworkActive()
    {
        // Needs startMonitoring to have seeded both entries; before that these lookups return
        // null.
        ConnectionStateRecord wifiState = (ConnectionStateRecord) networkStates.get(ConnectivityManager.TYPE_WIFI);
        ConnectionStateRecord wwanState = (ConnectionStateRecord) networkStates.get(ConnectivityManager.TYPE_MOBILE);
        final NetworkStateListener.ConnectionState wifiConnectionState = wifiState.state;
        final NetworkStateListener.ConnectionState wwanConnectionState = wwanState.state;

        // Use the type of the active network reported by the framework
        NetworkInfo activeNetwork = networkInfoSource.getActiveNetworkInfo();
        // A mobile active network decides by the mobile record; otherwise, including when no
        // active network is reported, Wi-Fi decides. For example, with no active network and Wi-Fi
        // ACTIVE the result is true.
        if ( activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE ) {
            return wwanConnectionState == NetworkStateListener.ConnectionState.ACTIVE;
        }

        return wifiConnectionState == NetworkStateListener.ConnectionState.ACTIVE;
    }

    @Override
    public final synchronized void refreshNetworkStates()
    {
        LOG.debug("refreshNetworkStates");
        final List<NetworkInfo> networks = this.networkInfoSource.getAllNetworkInfo();
        final HashMap<Integer, NetworkInfo> newNetworkStates = new HashMap<Integer, NetworkInfo>();
        
        for (NetworkInfo networkInfo : networks)
        {
            int networkType = networkInfo.getType();
            // Only connected networks of tracked types are kept; if two networks share a type, the
            // later one in the list replaces the earlier in the map.
            if (networkInfo.isConnected() && TRACKED_TRANSPORTS.contains(networkType))
            {
                newNetworkStates.put(networkType, networkInfo);
            }
        }
        LOG.debug("refreshNetworkStates found {} connected networks", newNetworkStates.size());
        updateNetworkStates(newNetworkStates);
        logNetworkStates();
    }

    @Override
    public final boolean shouldBypassDetection()
    {
        // With no active tracked network there is nothing to bypass, so detection runs.
        if (!isNetworkActive()) {
            return false;
        }
        boolean shouldBypass = true;
        ConnectionStateRecord wifiState = (ConnectionStateRecord) networkStates.get(ConnectivityManager.TYPE_WIFI);
        final NetworkStateListener.ConnectionState wifiConnectionState = wifiState.state;

        // Bypass is refused in only one case. The process binding is held, Wi-Fi is ACTIVE, and
        // the framework's active network is mobile; every other active case returns true.
        if (connectivityProvider.isBound() && wifiConnectionState == NetworkStateListener.ConnectionState.ACTIVE) {
            // This tells us which network the framework is actually using
            NetworkInfo activeNetwork = networkInfoSource.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                LOG.debug("LTE active and VPN connected over Wifi - no bypass");
                shouldBypass = false;
            }
        }
        return shouldBypass;
    }

    @Override
    public final synchronized void startMonitoring(NetworkStateListener listener)
    {
        LOG.debug("startMonitoring({})", listener);
        addListener(listener);
        // Re-seeding overwrites any earlier records with DISCONNECTED without notifying listeners,
        // so the refresh below reports every already-connected network as a fresh connection.
        for (Integer networkType : TRACKED_TRANSPORTS)
        {
            NetworkIdentity identity = networkResolver.getNetworkInfo(networkType);
            // The record is keyed by the type the resolver reports, which is expected to match the
            // loop's type.
            networkStates.put(identity.networkType, new ConnectionStateRecord(NetworkStateListener.ConnectionState.DISCONNECTED, identity, clock));
        }
        refreshNetworkStates();
    }

    /**
     * Called after captive portal detection finishes.
     * 
     * @param isCaptivePortal True if a captive portal was detected, false otherwise.
     */
    @Override
    public final synchronized void onCaptivePortalResult(boolean isCaptivePortal)
    {
        LOG.debug("onCaptivePortalResult(isCaptivePortal = {})", isCaptivePortal);
        logNetworkStates();

        // Captive portal results always apply to the Wi-Fi record, whatever network was probed.
        ConnectionStateRecord wifiState = (ConnectionStateRecord) networkStates.get(ConnectivityManager.TYPE_WIFI);
        final NetworkIdentity wifiInterface = wifiState.identity;
        final NetworkStateListener.ConnectionState wifiConnectionState = wifiState.state;

        if (isCaptivePortal)
        {
            // Only EVALUATING moves to CAPTIVE_PORTAL; a repeated positive result is ignored, and
            // any other state just logs a warning and keeps its state.
            switch (wifiConnectionState)
            {
            // Only expected to be called from EVALUATING state
            case EVALUATING:
                // Captive portal detected
                setNetworkState(wifiInterface, NetworkStateListener.ConnectionState.CAPTIVE_PORTAL, NetworkStateListener.ChangeReason.NETWORK_CHANGED);
                return;
            // State is already captive portal, ignore
            case CAPTIVE_PORTAL:
                return;
            default:
                LOG.warn("Received captive portal detection result in unexpected state " + wifiConnectionState);
                return;
            }
        }
        // A negative result marks Wi-Fi ACTIVE from any current state, including DISCONNECTED.
        setNetworkState(wifiInterface, NetworkStateListener.ConnectionState.ACTIVE, NetworkStateListener.ChangeReason.NETWORK_CHANGED);
        logNetworkStates();
    }

    public final void logNetworkStates()
    {
        LOG.debug("logNetworkStates networkStates.size()={}", networkStates.size());
        for (Map.Entry<Integer, ConnectionStateRecord> kv: networkStates.entrySet())
        {
            LOG.debug("logNetworkStates {} = {}", kv.getKey(), kv.getValue());
        }
    }

    @SuppressLint("InlinedApi")
    public final synchronized void updateNetworkStates(final HashMap<Integer, NetworkInfo> newNetworkStates)
    {
        boolean vpnDisconnected = false;
        for (Integer networkType : TRACKED_TRANSPORTS)
        {
            // Types that startMonitoring never seeded are skipped, so calling this before
            // monitoring starts does nothing.
            if (!networkStates.containsKey(networkType))
            {
                continue;
            }

            final ConnectionStateRecord currentState = (ConnectionStateRecord) networkStates.get(networkType);
            // EVALUATING, CAPTIVE_PORTAL and ACTIVE all count as connected here.
            final boolean alreadyConnected = currentState.state != NetworkStateListener.ConnectionState.DISCONNECTED;

            // A tracked type missing from the new scan was dropped; the VPN case is remembered for
            // the mobile follow-up below.
            if (!newNetworkStates.containsKey(networkType))
            {
                if (alreadyConnected)
                {
                    // Network has disconnected
                    setNetworkState(currentState.identity, NetworkStateListener.ConnectionState.DISCONNECTED, NetworkStateListener.ChangeReason.NETWORK_CHANGED);
                    if (networkType == ConnectivityManager.TYPE_VPN)
                        vpnDisconnected = true;
                }
            }
            else if (alreadyConnected)
            {
                // Network is already in our cache
                checkStaleNetwork(currentState);
            }
            else
            {
                // Network has just connected
                LOG.debug("updateNetworkStates NetworkType: {} Disconnected", networkType);
                // Wi-Fi waits in EVALUATING for the captive portal result, and mobile and VPN are
                // usable at once; the identity is re-resolved so it reflects the new connection.
                final NetworkStateListener.ConnectionState initialState = networkType == ConnectivityManager.TYPE_WIFI ? NetworkStateListener.ConnectionState.EVALUATING : NetworkStateListener.ConnectionState.ACTIVE;
                setNetworkState(networkResolver.getNetworkInfo(networkType), initialState, NetworkStateListener.ChangeReason.NETWORK_CHANGED);
            }
        }
        // Below Lollipop the VPN-on-mobile follow-up is skipped.
        if (sdkVersionCheck.isBelowLollipop())
        {
            return;
        }
        // After a VPN disconnect while the mobile network is active, clear the VPN route and mark mobile as active
        NetworkInfo activeNetwork = networkInfoSource.getActiveNetworkInfo();
        // Runs only when the VPN dropped during this same pass and the framework's active network
        // is mobile.
        if ( vpnDisconnected && activeNetwork != null
                && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE )
        {
            LOG.info("Disconnected from VPN on LTE, setting network type to ACTIVE");
            NetworkSecurityModule module = NetworkSecurityModule.getInstance();
            // The route-clearing job is queued only if the security module is initialized; the
            // mobile state is re-marked ACTIVE either way, which notifies listeners again even if
            // mobile was already ACTIVE.
            if (module.isInitialized())
            {
                module.checkInitialized();
                ProbingRequester requester = module.probingRequester;
                Intent intent = requester.intentFactory.createIntent("com.peltara.networksecurity.clear_route");
                JobIntentService.enqueueWork(requester.serviceStarter, NetworkSecurityService.class, NetworkSecurityService.JOB_ID, intent);
            }
            setNetworkState(networkResolver.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), NetworkStateListener.ConnectionState.ACTIVE, NetworkStateListener.ChangeReason.NETWORK_CHANGED);
        }
    }

    public final void setNetworkState(NetworkIdentity network, NetworkStateListener.ConnectionState newState, NetworkStateListener.ChangeReason reason)
    {
        // Each call stores a fresh record stamped by the clock, which resets the staleness timer
        // for that type.
        networkStates.put(network.networkType, new ConnectionStateRecord(newState, network, clock));
        if (newState == NetworkStateListener.ConnectionState.DISCONNECTED)
        {
            // Any disconnect of any tracked type releases the process network binding.
            connectivityProvider.unbind();
        }
        if (listeners.isEmpty())
        {
            LOG.warn("No NetworkStateListener registered");
        }
        else
        {
            // Each listener is called synchronously, in set order, while the caller still holds
            // the monitor lock.
            for (NetworkStateListener listener : listeners)
            {
                listener.onStateChanged(network.networkType, newState, network, reason);
            }
        }
    }

    /**
     * Runs for a type that is still connected in both the map and the new scan, and only acts on a
     * Wi-Fi record whose last transition is over 3000 ms old.
     */
    public final void checkStaleNetwork(ConnectionStateRecord currentState)
    {
        // Compared in milliseconds with ConnectionStateRecord.timestamp. For example, a state set at
        // 10000 and checked at 13001 gives 3001 > 3000, so it is stale.
        final long currentTime = System.currentTimeMillis();
        final NetworkIdentity currentNetwork = currentState.identity;
        final int networkType = currentNetwork.networkType;
        final long lastConnectionTime = currentState.timestamp;
        final boolean hasStaleNetwork = currentTime - lastConnectionTime > STALE_TIMEOUT_MILLIS;

        if (networkType == ConnectivityManager.TYPE_WIFI && hasStaleNetwork)
        {
            final NetworkIdentity newNetwork = networkResolver.getNetworkInfo(networkType);
            // A different network name means the device moved to another Wi-Fi network, so the old
            // identity is first reported as DISCONNECTED, which also releases the binding.
            final boolean isNewConnection = currentState.state != NetworkStateListener.ConnectionState.DISCONNECTED && !currentNetwork.networkName.equals(newNetwork.networkName);
            if (isNewConnection)
            {
                setNetworkState(currentNetwork, NetworkStateListener.ConnectionState.DISCONNECTED, NetworkStateListener.ChangeReason.NETWORK_CHANGED);
            }
            // Check to see if current active network reports NetworkType Wifi
            NetworkInfo activeInfo = this.networkInfoSource.getActiveNetworkInfo();
            // Even with an unchanged name, a stale Wi-Fi record whose active network is Wi-Fi goes
            // back to EVALUATING with a new timestamp. For example, a record stamped 10000 and
            // refreshed at 14000 is re-evaluated and then not re-checked until after 17000.
            if (activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI)
            {
                // Go back to evaluating with the current connection state
                setNetworkState(newNetwork, NetworkStateListener.ConnectionState.EVALUATING, NetworkStateListener.ChangeReason.NETWORK_PROPERTY_CHANGED);
            }
        }
    }
}
