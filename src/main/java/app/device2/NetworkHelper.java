package app.device2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class NetworkHelper {

    public final Logger logger = LoggerFactory.getLogger(NetworkHelper.class.getName());
    public final Context context;
    public final SdkVersion sdkVersion;

    public NetworkHelper(Context context) {
        SdkVersion sdkVersion = new SdkVersion();
        this.context = context;
        this.sdkVersion = sdkVersion;
    }

    /**
     * Returns true if the device is on SDK 23 or later.
     *
     * @return true is the sdk version is Marshmallow(23) or later
     */
    public boolean isMarshmallowOrLater() {
        // The test is static; the sdkVersion instance is only dereferenced.
        sdkVersion.getClass();
        return SdkVersion.isSdkAtLeast(Build.VERSION_CODES.M);
    }

    /**
     * Gets the NetworkCapabilities for the current network.
     *
     * @return NetworkCapabilities
     */
    public NetworkCapabilities getActiveNetworkCapabilities() {
        // Null when ConnectivityManager is missing, there is no active network, or the lookup
        // throws. SecurityException and other RuntimeExceptions are logged, not rethrown.
        // getActiveNetwork needs API 23, so callers check isMarshmallowOrLater first.
        NetworkCapabilities networkCapabilities = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            try {
                Network network = connectivityManager.getActiveNetwork();
                if (network != null) {
                    networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                }
            } catch (SecurityException se) {
                logger.error("Security Exception, {}", se);
            } catch (RuntimeException re) {
                logger.error("Runtime Exception, {}", re);
            }
        }
        return networkCapabilities;
    }

    /**
     * Gets whether the network has specified transport type. Transport type is a constant listed in
     * NetworkCapabilities.
     *
     * @param transportType The Transport type, for example {@link NetworkCapabilities#TRANSPORT_BLUETOOTH}.
     * @return true if the network has the specified transport type.
     */
    public boolean hasTransport(int transportType) {
        // Only the active network is checked; missing capabilities and a different transport both
        // return false.
        NetworkCapabilities networkCapabilities = getActiveNetworkCapabilities();
        return networkCapabilities != null && networkCapabilities.hasTransport(transportType);
    }
}
