/*
 * Requests a network through ConnectivityManager and binds the process to it, blocking the caller
 * for up to 30 seconds. acquireHipriNetwork checks two network-state permissions, wraps a
 * HipriSubscribe in an Observable and waits for the first item. HipriSubscribe registers a
 * HipriNetworkCallback, which emits the shared callback once the network is connected and bound. A
 * CallbackHolder carries that callback from the subscriber to the timeout cleanup, and the
 * callback is unregistered on timeout only while refCount is 0.
 */
package app.partner;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import app.device2.PermissionChecker;
import app.network3.NetworkStateMonitor;
import app.resources.AppUtils;

import com.peltara.shaded.slf4j.Logger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.peltara.shaded.slf4j.LoggerFactory;

import platform.EncryptionParams;

import rx.Observable;

import reactive.observers.q_2;

public final class HipriConnectionManager {
    @TargetApi(23)
    public abstract class NetworkCallbackBase extends ConnectivityManager.NetworkCallback {
        /**
         * Volatile because the network callback writes it, while the thread that receives the
         * result reads it.
         */
        public volatile Network network;
    }

    @TargetApi(23)
    public final class CallbackHolder {
        /**
         * Set when a subscriber arrives, so the timeout path can find and unregister the
         * registered callback.
         */
        public HipriNetworkCallback callback;
    }

    // Requests a cellular network with internet capability for each subscriber.
    final class HipriSubscribe implements Observable.a_2 {
        /**
         * Captured outer instance through which HipriNetworkCallback reaches the
         * ConnectivityManager.
         */
        final HipriConnectionManager manager = HipriConnectionManager.this;
        final CallbackHolder holder;

        HipriSubscribe(CallbackHolder holder) {
            this.holder = holder;
        }

        @Override
        public final void call(Object object) {
            // Each subscription creates a fresh callback and overwrites the holder's reference, so
            // only the latest callback is reachable for cleanup.
            q_2 subscriber = (q_2)object;
            HipriNetworkCallback hipriNetworkCallback = new HipriNetworkCallback(this, subscriber);
            CallbackHolder callbackHolder = holder;
            callbackHolder.callback = hipriNetworkCallback;
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(12);
            builder.addTransportType(0);
            NetworkRequest networkRequest = builder.build();
            HipriConnectionManager.logger.getClass();
            try {
                // A SecurityException is only logged and the subscriber gets neither an item nor
                // an error, so the waiting caller ends in the timeout path.
                HipriConnectionManager.this.connectivityManager.requestNetwork(networkRequest, callbackHolder.callback);
            }
            catch(SecurityException securityException) {
                HipriConnectionManager.logger.error("useHipriIfRequiredM caught SecurityException trying requestNetwork " + securityException.getMessage());
            }
        }
    }

    public final ConnectivityManager connectivityManager;
    public final EncryptionParams buildVersion;
    public final PermissionChecker permissionChecker;
    public static final Logger logger;
    /**
     * The timeout path unregisters the pending callback only while this is 0.
     */
    public int refCount;

    static {
        int logLevel = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(HipriConnectionManager.class.getName());
    }

    public HipriConnectionManager(PermissionChecker permissionChecker, ConnectivityManager connectivityManager, EncryptionParams buildVersion, NetworkStateMonitor networkStateMonitor) {
        this.refCount = 0;
        this.connectivityManager = connectivityManager;
        this.permissionChecker = permissionChecker;
        this.buildVersion = buildVersion;
    }

    /**
     * Returns the connected callback, whose network field holds the bound network. Returns null
     * when either permission is missing, the wait is interrupted or fails, or 30 seconds pass
     * without a connected network.
     */
    @TargetApi(23)
    public final NetworkCallbackBase acquireHipriNetwork() {
        CallbackHolder holder = new CallbackHolder();
        // CHANGE_NETWORK_STATE is checked first and ACCESS_NETWORK_STATE only if it is granted;
        // without both, the method logs diagnostics and returns null.
        boolean canChangeNetwork = this.permissionChecker.checkPermission("android.permission.CHANGE_NETWORK_STATE");
        if(canChangeNetwork && this.permissionChecker.checkPermission("android.permission.ACCESS_NETWORK_STATE")) {
            try {
                Observable observable = Observable.create(new HipriSubscribe(holder));
                // The first-item result's get waits up to 30000 ms (30 s), blocking the calling
                // thread the whole time.
                return (NetworkCallbackBase)AppUtils.firstBlocking(observable).get(30000L, TimeUnit.MILLISECONDS);
            }
            catch(InterruptedException interruptedException) {
                HipriConnectionManager.logger.error("useHipriIfRequiredM caught Exception while subscribe network" + interruptedException.toString());
            }
            catch(ExecutionException executionException) {
                HipriConnectionManager.logger.error("useHipriIfRequiredM caught Exception while subscribe network" + executionException.toString());
            }
            catch(TimeoutException timeoutException) {
                Logger timeoutLogger = HipriConnectionManager.logger;
                timeoutLogger.error("useHipriIfRequiredM caught Exception while subscribe network" + timeoutException.toString());
                // On timeout the subscriber's callback, if one was registered, is unregistered
                // under this object's lock while refCount is 0, which releases the pending
                // request. An IllegalArgumentException from an already-unregistered callback is
                // logged.
                synchronized(this) {
                    timeoutLogger.error("useHipriIfRequiredM caught Exception while subscribe network" + timeoutException.toString());
                    synchronized(this) {
                        NetworkCallbackBase hipriNetworkCallback = holder.callback;
                        if(hipriNetworkCallback != null) {
                            if(this.refCount == 0) {
                                try {
                                    this.connectivityManager.unregisterNetworkCallback(hipriNetworkCallback);
                                }
                                catch(IllegalArgumentException unused) {
                                    HipriConnectionManager.logger.error("Caught IllegalArgumentException ");
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }
        // Permission failure path: logs the SDK level and both grant states before returning null.
        Logger errorLogger = HipriConnectionManager.logger;
        this.buildVersion.getClass();
        errorLogger.error("BuildWrapper.getSdk_Int()=" + Build.VERSION.SDK_INT);
        StringBuilder accessState = new StringBuilder("ACCESS_NETWORK_STATE grantState=");
        accessState.append(this.permissionChecker.checkPermission("android.permission.ACCESS_NETWORK_STATE"));
        errorLogger.error(accessState.toString());
        StringBuilder changeState = new StringBuilder("CHANGE_NETWORK_STATE grantState=");
        changeState.append(this.permissionChecker.checkPermission("android.permission.CHANGE_NETWORK_STATE"));
        errorLogger.error(changeState.toString());
        return null;
    }
}
