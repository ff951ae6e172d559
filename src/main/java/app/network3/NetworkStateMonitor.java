/*
 * Has no fields or methods; its constructor takes a ConnectivityManager.
 */
package app.network3;

import android.net.ConnectivityManager;

public final class NetworkStateMonitor {
    public NetworkStateMonitor(final ConnectivityManager connectivityManager) {
    }
}
