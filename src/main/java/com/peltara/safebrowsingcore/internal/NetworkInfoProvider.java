/*
 * Builds a NetworkInfo that pairs a connectivity type code with a display name taken from the
 * source matching that type.
 */
package com.peltara.safebrowsingcore.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.telephony.TelephonyManager;
import android.util.LruCache;

import clock.Clock;
import coreservices.CopyServiceProvider;
import app.device2.WifiInfoProvider;
import app.di.components.ServiceLocator;
import network.NetworkInfo;
import app.network.WifiConnectionInfo;

public final class NetworkInfoProvider {

  public static NetworkInfoProvider instance;

  /**
   * Typed as Object and cast only inside getNetworkInfo: context to Context, wifiInfoSource to
   * WifiInfoProvider and telephonyManager to TelephonyManager, so a mismatched value throws
   * ClassCastException only when its branch runs.
   */
  public final Object context;
  public final Object wifiInfoSource;
  public final Object telephonyManager;

  public NetworkInfoProvider(Object wifiInfoSource, Object telephonyManager,
      Object context) {
    this.wifiInfoSource = wifiInfoSource;
    this.telephonyManager = telephonyManager;
    this.context = context;
  }

  public NetworkInfoProvider() {
    Clock context1 = ServiceLocator.getComponent(CopyServiceProvider.class).getClock();
    LruCache
        wifiInfoSource1 =
        new LruCache<>(1000);
    LruCache
        telephonyManager1 =
        new LruCache<>(1000);
    this.context = context1;
    this.wifiInfoSource = wifiInfoSource1;
    this.telephonyManager = telephonyManager1;
  }

  /**
   * Returns "VPN" for TYPE_VPN, the Wi-Fi network name for TYPE_WIFI, the operator name for
   * TYPE_MOBILE and an empty name otherwise; for example, TYPE_ETHERNET yields
   * NetworkInfo(TYPE_ETHERNET, "").
   */
  public NetworkInfo getNetworkInfo(int network) {
    String networkInfo = "";
    switch (network) {
      case ConnectivityManager.TYPE_VPN:
        networkInfo = "VPN";
        break;
      case ConnectivityManager.TYPE_WIFI:
        WifiInfo item = ((WifiInfoProvider) wifiInfoSource).getWifiInfo();
        WifiConnectionInfo info = new WifiConnectionInfo(item, (Context) context);
        // Whatever WifiConnectionInfo returns here, and the operator name below, is passed into
        // NetworkInfo unchanged.
        String name = info.getNetworkName();
        networkInfo = name;
        break;
      case ConnectivityManager.TYPE_MOBILE:
        String mobileNetworkInfo = ((TelephonyManager) telephonyManager).getNetworkOperatorName();
        networkInfo = mobileNetworkInfo;
        break;
      default:
        break;
    }
    return new NetworkInfo(network, networkInfo);
  }
}
