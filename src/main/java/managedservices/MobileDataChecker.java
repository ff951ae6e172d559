/*
 * Reports whether mobile data is usable. A SIM that is not ready gives false. Otherwise any
 * cellular network with internet capability gives true, and failing that the global mobile_data
 * setting decides. The telephony helper, context and loggers all come from the DeviceInfo given to
 * the constructor.
 */
package managedservices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.device2.DeviceInfo;
import app.device2.TelephonyInfo;
import app.partner.MobileDataState;

import com.peltara.shaded.slf4j.Logger;

public final class MobileDataChecker implements MobileDataState {
    public final DeviceInfo deviceInfo;

    @Override
    public final boolean isEnabled() {
        DeviceInfo deviceInfo = this.deviceInfo;
        TelephonyInfo telephonyInfo = deviceInfo.telephonyHelper;
        TelephonyManager telephonyManager = telephonyInfo.telephonyManager;
        // z starts true, so a matching network, or a missing mobile_data setting, returns true.
        boolean z = true;
        int simState;
        if (telephonyManager == null) {
            telephonyInfo.logger.warn("Telephony not available.");
            // Treated as an absent SIM.
            simState = 1;
        } else {
            simState = telephonyManager.getSimState();
        }
        // 5 is the ready SIM state.
        if (simState != 5) {
            // Any other state, the missing-telephony case included, returns false before networks
            // are looked at.
            return false;
        }
        Logger logger = deviceInfo.logger;
        Context context = deviceInfo.context;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            Network[] allNetworks = connectivityManager.getAllNetworks();
            // The first match ends the search; networks whose capabilities are null are skipped.
            for (Network network : allNetworks) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                // A cellular network with internet capability.
                if (networkCapabilities != null && networkCapabilities.hasTransport(0)
                        && networkCapabilities.hasCapability(12)) {
                    return z;
                }
            }
            // Reached only when no cellular internet network exists: 1 keeps true, and any other
            // value gives false.
            if (Settings.Global.getInt(context.getContentResolver(), "mobile_data") != 1) {
                z = false;
            }
        } catch (Settings.SettingNotFoundException e) {
            // A missing setting is only logged, leaving z true.
            logger.error("Unable to check if IsMobileDataEnabled, ex= " + e);
        }
        return z;
    }

    public MobileDataChecker(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
