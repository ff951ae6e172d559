/*
 * A network callback that binds the whole process to a network when that network becomes
 * available, and can undo the binding. Every method here locks the instance, so onAvailable,
 * isBound and unbind never interleave on one binder.
 */
package app.network;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

@TargetApi(21)
public final class ProcessNetworkBinder extends ConnectivityManager.NetworkCallback implements ProcessNetworkBinding {
    public final ConnectivityManager connectivityManager;
    public boolean bound = false;
    public static final Logger LOG = LoggerFactory.getLogger(ProcessNetworkBinder.class.getName());

    public ProcessNetworkBinder(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override // app.network.ProcessNetworkBinding
    public synchronized boolean isBound() {
        return this.bound;
    }

    @Override // app.network.ProcessNetworkBinding
    public boolean unbind() {
        synchronized (this) {
            if (isBound()) {
                synchronized (this) {
                    if (this.bound) {
                        this.connectivityManager.bindProcessToNetwork(null);
                        this.connectivityManager.unregisterNetworkCallback(this);
                        this.bound = false;
                        LOG.getClass();
                    }
                }
            }
        }
        return true;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public synchronized void onAvailable(Network network) {
        NetworkInfo networkInfo = this.connectivityManager.getNetworkInfo(network);
        if (networkInfo != null) {
            this.connectivityManager.bindProcessToNetwork(network);
            networkInfo.getType();
            networkInfo.getTypeName();
            LOG.getClass();
        }
    }
}
