/*
 * Receives connectivity callbacks and, unless the network's link carries one of the bypass
 * addresses in ConnectivityReceiver.BYPASS_ADDRESSES, asks the network state monitor from
 * DeviceStorageProvider to re-read every network's state. Available and lost events also log the
 * network's capabilities. The constructor only builds the NetworkRequest and keeps it in a field;
 * this class does not register itself with it.
 */
package app.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import app.analytics.DeviceStorageProvider;
import app.device2.SdkVersion;
import com.peltara.networksecurity.network.ConnectivityReceiver;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Handles network state changes reported through ConnectivityManager network callbacks.
 *
 * Requires API level 21.
 */

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback
{
    public static final Logger LOG = LoggerFactory.getLogger(NetworkChangeCallback.class.getName());

    public final ConnectivityManager connectivityManager;
    public final NetworkRequest networkRequest;
    public final DeviceStorageProvider networkInfoProvider;
    public final SdkVersion sdkVersionCheck;

    public NetworkChangeCallback(Context context)
    {
        DeviceStorageProvider networkInfoProvider = new DeviceStorageProvider(context);
        SdkVersion sdkVersionCheck = new SdkVersion();
        // NetworkRequest includes NOT_VPN by default, so removing it lets VPN networks match; a
        // network matches if it has any one of the three added transports.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                    .build();
        this.connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.sdkVersionCheck = sdkVersionCheck;
        this.networkRequest = networkRequest;
        this.networkInfoProvider = networkInfoProvider;
    }

    /**
     * Used to detect if the current connection was assigned one of the bypass addresses.
     *
     * @param linkProperties LinkProperties of current connection
     *
     * @return true if a bypass address was assigned, otherwise false
     */
    public static boolean hasBypassAddress(LinkProperties linkProperties)
    {
        // A null LinkProperties, or a null address list, counts as no bypass address and returns
        // false.
        if ((linkProperties != null) && (linkProperties.getLinkAddresses() != null)) {
            for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                // Compares the textual host address, for example the dotted form of an IPv4 link
                // address, against the set; the prefix length is ignored.
                if (ConnectivityReceiver.BYPASS_ADDRESSES.contains(linkAddress.getAddress().getHostAddress())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onAvailable(final Network network)
    {
        // Handle a bypassed VPN connecting separately
        if (hasBypassAddress(connectivityManager.getLinkProperties(network)))
        {
            LOG.info("Examplecorp VPN detected, bypassing detection onAvailable");
            return;
        }

        // The refresh re-reads all networks rather than only this one, so the network argument is
        // used only for the bypass check and for logging.
        networkInfoProvider.getNetworkStateMonitor().refreshNetworkStates();
        logCapabilities(network);
    }

    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties)
    {
        // Handle a bypassed VPN connecting separately
        if (hasBypassAddress(linkProperties))
        {
            LOG.info("Examplecorp VPN detected, bypassing detection onLinkPropertiesChanged");
            return;
        }

        LOG.debug("onLinkPropertiesChanged {} {}", network, linkProperties);
        // Unlike onAvailable and onLost, this path does not log capabilities.
        networkInfoProvider.getNetworkStateMonitor().refreshNetworkStates();
    }

    @Override
    public final void onLost(final Network network)
    {
        // Handle a bypassed VPN connecting separately
        if (hasBypassAddress(connectivityManager.getLinkProperties(network)))
        {
            LOG.info("Examplecorp VPN detected, bypassing detection onLost");
            return;
        }

        // If the framework no longer returns link properties for the lost network,
        // getLinkProperties yields null, the bypass check is false and the refresh still runs.
        networkInfoProvider.getNetworkStateMonitor().refreshNetworkStates();
        logCapabilities(network);
    }

    @TargetApi(21)
    public final void logCapabilities(Network network)
    {
        try
        {
            NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
            LOG.debug("{}, {}", network, caps);
        }
        catch (SecurityException e)
        {
            // The SecurityException is only logged, so a missing permission never breaks the
            // callback.
            LOG.warn("Security Exception, {}", e);
        }
    }
}
