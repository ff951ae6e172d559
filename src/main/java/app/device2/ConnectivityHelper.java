/*
 * Answers connectivity questions for one Context: whether Wi-Fi is the connection, whether any
 * internet-capable network is active, and what the background-data restriction status is. On API
 * 23 and later the two network checks go through NetworkHelper's capabilities for the active
 * network. On older releases they fall back to NetworkInfo from the ConnectivityManager.
 * SdkVersion decides which path each call takes.
 */
package app.device2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * This is a low-level helper class to handle specific connectivity operations.
 */
public final class ConnectivityHelper {

    public static final Logger logger = LoggerFactory.getLogger(ConnectivityHelper.class.getName());

    public final Context context;
    public final SdkVersion sdkVersion;
    /**
     * Supplies the API 23+ path for both network checks, working from the active network's
     * capabilities.
     */
    public final NetworkHelper networkHelper;

    public ConnectivityHelper(Context context) {
        this.context = context;
        this.sdkVersion = new SdkVersion();
        this.networkHelper = new NetworkHelper(context);
    }

    /**
     * Looks up the system service again on every call instead of caching it. A null result is only
     * logged, so each caller has to handle null itself.
     */
    public ConnectivityManager getConnectivityManager() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            logger.warn("Couldn't get active network info.");
        }

        return connectivityManager;
    }

    /**
     * @return the current data saver status; WHITELISTED, ENABLED or DISABLED
     */
    @SuppressLint({"MissingPermission", "NewApi"})
    @NonNull
    public String getDataSaverStatus() {
        // The restrict-background status only exists from API 24, so older devices always report
        // Disabled. On newer devices, any status other than whitelisted or enabled also falls
        // through to Disabled.
        if (sdkVersion.isSdkAtLeast(Build.VERSION_CODES.N)) {
            switch (getConnectivityManager().getRestrictBackgroundStatus()) {
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED:
                    return "Whitelisted";
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED:
                    return "Enabled";
            }
        }
        return "Disabled";
    }

    /**
     * Check if wi-fi is available
     *
     * @return true if connected to wifi, false otherwise.
     */
    public boolean isWifiConnected() {
        // From API 23 only the transports of the active network are checked. Earlier releases ask
        // for the Wi-Fi-type NetworkInfo no matter which network is active.
        if (networkHelper.isMarshmallowOrLater()) {
            return networkHelper.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } else {
            ConnectivityManager connManager = getConnectivityManager();
            if (connManager != null) {
                NetworkInfo wifiInfo = connManager.getNetworkInfo(
                        ConnectivityManager.TYPE_WIFI);
                return wifiInfo != null && wifiInfo.isConnected();
            }
        }
        // Reached only on pre-23 devices where the ConnectivityManager lookup returned null.
        return false;
    }

    @SuppressLint("NewApi")
    public boolean isNetworkConnected() {
        // On API 23+ the active network must advertise the internet capability. No active network,
        // or no capabilities for it, gives false.
        if (networkHelper.isMarshmallowOrLater()) {
            NetworkCapabilities networkCapabilities = networkHelper.getActiveNetworkCapabilities();
            return networkCapabilities != null && networkCapabilities.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else {
            ConnectivityManager connectivityManager = getConnectivityManager();
            NetworkInfo networkInfo =
                    (connectivityManager != null) ? connectivityManager.getActiveNetworkInfo() : null;

            // The legacy path also counts a network that is still connecting as connected.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
    }
}
