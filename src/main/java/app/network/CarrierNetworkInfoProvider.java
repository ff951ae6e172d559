/*
 * A ConnectionInfo for a mobile carrier link. It reports the operator name from the telephony
 * service as the network name, and it always reports the mobile-carrier connection type. It keeps
 * the base class defaults for the BSSID and the network ID.
 */
package app.network;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.peltara.briletro.enums.NetworkConnectionType;

public final class CarrierNetworkInfoProvider extends ConnectionInfo {
    public final TelephonyManager telephonyManager;

    public CarrierNetworkInfoProvider(Context context, TelephonyManager telephonyManager2) {
        super(context);
        this.telephonyManager = telephonyManager2;
    }

    @Override // app.network.ConnectionInfo
    public String getNetworkName() {
        return this.telephonyManager.getNetworkOperatorName();
    }

    @Override // app.network.ConnectionInfo
    public NetworkConnectionType getConnectionType() {
        return NetworkConnectionType.NETWORK_CONNECTION_TYPE_MOBILE_CARRIER;
    }
}
