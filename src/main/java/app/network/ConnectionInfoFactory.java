/*
 * Chooses which ConnectionInfo describes the current connection. On Marshmallow and later it uses
 * the capability check; before that it uses the active NetworkInfo. Transport or network type 0
 * yields a carrier provider built with the telephony service. Every other case yields a Wi-Fi
 * connection info built from the current Wi-Fi details.
 */
package app.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.device2.NetworkHelper;
import app.device2.WifiInfoProvider;

public final class ConnectionInfoFactory {
    public final Context context;
    public final NetworkInfoSourceProvider networkInfoSource;
    public final NetworkHelper telephonyChecker;
    public final WifiInfoProvider wifiInfoSource;

    public ConnectionInfoFactory(Context context) {
        NetworkInfoSourceProvider networkInfoSourceProvider = new NetworkInfoSourceProvider(context);
        NetworkHelper networkHelper = new NetworkHelper(context);
        WifiInfoProvider wifiInfoProvider = new WifiInfoProvider(context);
        this.context = context;
        this.networkInfoSource = networkInfoSourceProvider;
        this.telephonyChecker = networkHelper;
        this.wifiInfoSource = wifiInfoProvider;
    }

    @SuppressLint({"NewApi"})
    public ConnectionInfo createConnectionInfo() {
        NetworkInfo activeNetworkInfo;
        NetworkInfoSource networkInfoSource = this.networkInfoSource.getNetworkInfoSource();
        NetworkHelper networkHelper = this.telephonyChecker;
        boolean z = false;
        if (networkHelper.isMarshmallowOrLater()) {
            if (networkHelper.hasTransport(0)) {
                z = true;
            }
            WifiInfoProvider wifiInfoProvider = this.wifiInfoSource;
            Context context = this.context;
            if (z) {
                return new CarrierNetworkInfoProvider(context, (TelephonyManager) context.getSystemService("phone"));
            }
            return new WifiConnectionInfo(wifiInfoProvider.getWifiInfo(), context);
        } else if ((activeNetworkInfo = networkInfoSource.getActiveNetworkInfo()) == null) {
            return null;
        } else {
            // Any type other than 0, not only Wi-Fi, takes the Wi-Fi branch.
            if (activeNetworkInfo.getType() == 0) {
                z = true;
            }
            WifiInfoProvider wifiInfoProvider2 = this.wifiInfoSource;
            Context context2 = this.context;
            if (z) {
                return new CarrierNetworkInfoProvider(context2, (TelephonyManager) context2.getSystemService("phone"));
            }
            return new WifiConnectionInfo(wifiInfoProvider2.getWifiInfo(), context2);
        }
    }
}
