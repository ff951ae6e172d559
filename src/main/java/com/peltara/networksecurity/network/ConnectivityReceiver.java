package com.peltara.networksecurity.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.Set;

import app.analytics.DeviceStorageProvider;

/**
 * Refreshes the network states when the system reports a connectivity change. NetworkSecurityModule
 * turns this component off when the module is disabled.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Addresses that a connection assigned by the carrier's own VPN gets; such a connection is not
     * checked. None is known to this build, so every connection is checked.
     */
    public static final Set<String> BYPASS_ADDRESSES = Collections.emptySet();

    @Override
    public void onReceive(Context context, Intent intent) {
        new DeviceStorageProvider(context).getNetworkStateMonitor().refreshNetworkStates();
    }
}
