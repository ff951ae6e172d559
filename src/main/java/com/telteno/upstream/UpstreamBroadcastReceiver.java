/*
 * Listens for connectivity broadcasts and tells registered observers when the connected network
 * type changes, passing a type name, the operator name and a connected flag. The constructor
 * registers the receiver with the given context, so creating an instance starts delivery.
 * Observers sit in a synchronized list that onReceive iterates under its lock.
 */
package com.telteno.upstream;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class UpstreamBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "Upstream.UpstreamBroadcastReceiver";
    private static final int NETWORK_TYPE_NONE = -1;

    private final ConnectivityManager connectivityManager;
    private final TelephonyManager telephonyManager;
    private final List<NetworkStatusObserver> networkStatusObservers;
    /**
     * Starts as NETWORK_TYPE_NONE, so the first broadcast notifies observers only if a network is
     * connected.
     */
    private int networkType = NETWORK_TYPE_NONE;

    public UpstreamBroadcastReceiver(Context context) {
        networkStatusObservers = Collections.synchronizedList(new LinkedList<NetworkStatusObserver>());
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Subscribe to network connection changes.
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Returns null when nothing is connected or connecting, and also for types other than Wi-Fi
     * and mobile. This method uses isConnectedOrConnecting while onReceive uses isConnected, so
     * observers can receive a type name together with a false connected flag while a network is
     * connecting.
     */
    public String getNetworkType() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
            return null;
        }
        // Network type is "WIFI", "GPRS", "HSDPA", "HSUPA", "EVDO_0", etc.
        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            return activeNetwork.getSubtypeName();
        } else {
            return null;
        }
    }

    public boolean isNetworkConnected() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return (activeNetwork != null) && activeNetwork.isConnected();
    }

    public void observeNetworkStatus(NetworkStatusObserver observer) {
        networkStatusObservers.add(observer);
    }

    public void removeNetworkStatusObserver(NetworkStatusObserver observer) {
        networkStatusObservers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isNetworkConnected = activeNetwork != null && activeNetwork.isConnected();

        // Report only on network type changes.
        int newNetworkType = isNetworkConnected ? activeNetwork.getType() : NETWORK_TYPE_NONE;
        boolean networkTypeChanged = newNetworkType != networkType;
        networkType = newNetworkType;

        if (networkTypeChanged) {
            // Iterating a synchronized list requires holding its lock by hand; adds and removes
            // from other threads wait until dispatch ends.
            synchronized (networkStatusObservers) {
                for (Iterator<NetworkStatusObserver> iterator = networkStatusObservers.iterator(); iterator.hasNext(); ) {
                    NetworkStatusObserver observer = iterator.next();
                    observer.onNetworkStatusChanged(getNetworkType(),
                            telephonyManager.getNetworkOperatorName(), isNetworkConnected);
                }
            }
        }
    }

    /*
     * An interface to subscribe to internet connection changes.
     */
    public interface NetworkStatusObserver {
        /**
         * The first argument receives the value of getNetworkType.
         */
        public void onNetworkStatusChanged(final String monitorName, final String operatorName,
                                           final boolean isNetworkConnected);
    }
}
