/*
 * Relays a connectivity broadcast only when the injected AppSettings reports itself enabled,
 * refreshing those settings and then telling the notifier that state changed.
 */
package com.telteno.ucf.services.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.AppSettings;
import app.common.NetworkStateChangeNotifier;

public class NetworkStateChangeReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = "NetworkStateChangeReceiver";

    private final AppSettings mNetworkStatus;
    private final NetworkStateChangeNotifier mNetworkStateChangeNotifier;

    public NetworkStateChangeReceiver(AppSettings appSettings, NetworkStateChangeNotifier networkStateChangeNotifier) {
        this.mNetworkStatus = appSettings;
        this.mNetworkStateChangeNotifier = networkStateChangeNotifier;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When disabled, the broadcast is dropped entirely: no refresh and no notification.
        if (!mNetworkStatus.isEnabled()) {
            return;
        }

        // Refresh comes before notifyChanged so anything reacting to the notification reads the
        // updated values.
        mNetworkStatus.refresh();
        mNetworkStateChangeNotifier.notifyChanged();
    }
}
