/*
 * Keeps one shared ConfigState whose networkState is refreshed by init, which reads the
 * connectivity manager's active network. registerCallback must run first for updates to arrive on
 * their own: it records the permission result, registers a single default-network callback held in
 * the static callbackHolder, and reads the state once. The callback then calls init on the shared
 * instance whenever the default network appears or goes away. isReady refreshes before it answers,
 * while isNetworkAvailable asks the manager directly and leaves networkState untouched.
 */
package app.network;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

/**
 * Network availability as the scanner sees it: whether a connection is up and whether it is Wi-Fi,
 * kept current by a default-network callback while the scan service runs.
 */
public final class ConfigState {

    /**
     * Stays UNKNOWN until registerCallback has checked the permission.
     */
    public enum PermissionState {
        UNKNOWN,
        PERMISSION_GRANTED,
        PERMISSION_DENIED
    }

    /**
     * UNKNOWN only before the first init; after that it is always one of the other three.
     */
    public enum NetworkState {
        UNKNOWN,
        NOT_AVAILABLE,
        WIFI_AVAILABLE,
        MOBILE_AVAILABLE
    }

    /**
     * The registered default-network callback and the manager it was registered with.
     */
    public static final class NetworkCallbackHolder {
        public ConnectivityManager connectivityManager;
        public NetworkCallback callback;

        public static final class NetworkCallback extends ConnectivityManager.NetworkCallback {
            public final Context context;

            public NetworkCallback(Context context) {
                this.context = context;
            }

            @Override
            public void onAvailable(Network network) {
                // Both callbacks ignore the network passed in and re-read the active network, so
                // the state follows whatever the system reports as active.
                ConfigState.getInstance().init(context);
            }

            @Override
            public void onLost(Network network) {
                ConfigState.getInstance().init(context);
            }
        }
    }

    public static ConfigState instance;
    public static final NetworkCallbackHolder callbackHolder = new NetworkCallbackHolder();

    /**
     * Set while the scan service wants network changes reported.
     */
    public boolean active;
    public PermissionState status = PermissionState.UNKNOWN;
    public NetworkState networkState = NetworkState.UNKNOWN;

    public static synchronized ConfigState getInstance() {
        if (instance == null) {
            instance = new ConfigState();
        }
        return instance;
    }

    /**
     * Registers the default-network callback, or records that the network state permission is
     * missing.
     */
    public synchronized void registerCallback(Context context) {
        // Without the permission no callback is registered and networkState keeps its previous
        // value.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            status = PermissionState.PERMISSION_DENIED;
            return;
        }
        status = PermissionState.PERMISSION_GRANTED;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        callbackHolder.connectivityManager = connectivityManager;
        // The null check stops a second call from registering a second callback. The application
        // context keeps the callback from holding a shorter-lived context.
        if (connectivityManager != null && callbackHolder.callback == null) {
            NetworkCallbackHolder.NetworkCallback callback = new NetworkCallbackHolder.NetworkCallback(context.getApplicationContext());
            connectivityManager.registerDefaultNetworkCallback(callback);
            callbackHolder.callback = callback;
        }
        // Reads the state once now, so it is current before the first callback arrives.
        init(context);
    }

    /**
     * Reads the current network into networkState.
     */
    public synchronized void init(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            networkState = NetworkState.NOT_AVAILABLE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            networkState = NetworkState.WIFI_AVAILABLE;
        } else {
            // Any connected type other than Wi-Fi, for example Ethernet, counts as mobile.
            networkState = NetworkState.MOBILE_AVAILABLE;
        }
    }

    /**
     * True when a connection is up after reading the current network.
     */
    public synchronized boolean isReady(Context context) {
        init(context);
        return networkState == NetworkState.WIFI_AVAILABLE || networkState == NetworkState.MOBILE_AVAILABLE;
    }

    /**
     * Not synchronized and separate from networkState. It returns false when there is no manager
     * or no connected active network.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
