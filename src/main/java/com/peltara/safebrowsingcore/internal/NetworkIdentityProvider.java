package com.peltara.safebrowsingcore.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;

import app.device2.WifiInfoProvider;
import app.network.NetworkIdentity;

/**
 * Names the network of a connectivity type: the SSID of the connected Wi-Fi network, or the
 * operator of the mobile network. A network whose name can't be read gets an empty name.
 */
public final class NetworkIdentityProvider {
    public final WifiInfoProvider wifiInfoProvider;
    public final TelephonyManager telephonyManager;
    public final Context context;

    public NetworkIdentityProvider(WifiInfoProvider wifiInfoProvider, TelephonyManager telephonyManager, Context context) {
        this.wifiInfoProvider = wifiInfoProvider;
        this.telephonyManager = telephonyManager;
        this.context = context;
    }

    public NetworkIdentity getNetworkInfo(int networkType) {
        String networkName = null;
        if (networkType == ConnectivityManager.TYPE_WIFI) {
            WifiInfo wifiInfo = wifiInfoProvider.getWifiInfo();
            if (wifiInfo != null) {
                networkName = wifiInfo.getSSID();
            }
        } else if (networkType == ConnectivityManager.TYPE_MOBILE && telephonyManager != null) {
            networkName = telephonyManager.getNetworkOperatorName();
        }
        return new NetworkIdentity(networkType, networkName != null ? networkName : "");
    }
}
