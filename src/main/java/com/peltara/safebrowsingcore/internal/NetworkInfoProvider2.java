/*
 * Builds a NetworkInfo snapshot from the network monitor held in linkSource and wires up change
 * listeners that rebuild it. buildNetworkInfo reads the global IPv4 and IPv6 addresses, counts
 * each list as link-local, private or public, and adds the DNS servers, network type, proxy and
 * connected flags and the private DNS mode. registerNetworkListeners attaches a
 * NetworkInfoCallback on API level 28 and above and a broadcast receiver on every level. Both
 * listeners hold this provider, and the callback reads linkSource directly to decide when to
 * rebuild.
 */
package com.peltara.safebrowsingcore.internal;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import services.CopyServiceProvider;
import app.device2.PolicyFileExtractor;
import app.device2.SdkVersion;
import app.di.components.ServiceLocator;
import dns.AddressCounts;
import app.dns.DnsResolver;
import dns.NetworkInfo;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.safebrowsing5.SafeBrowsingManager;
import app.animation.Messages;

import com.peltara.shaded.slf4j.Logger;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the network state and watches it for changes.
 */
public final class NetworkInfoProvider2 {

    public static final Logger LOG;

    /**
     * Both listener fields stay null until registerNetworkListeners runs, and networkCallback
     * stays null below API level 28.
     */
    public BroadcastReceiver connectivityReceiver;
    public NetworkInfoCallback networkCallback;

    public final Application application;
    /**
     * Shared with NetworkInfoCallback, which reads the private DNS mode from this same object to
     * decide when to call buildNetworkInfo.
     */
    public final DnsResolver linkSource;
    public final SdkVersion sdkVersion;

    static {
        int logLevel = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(NetworkInfoProvider2.class.getName());
    }

    public NetworkInfoProvider2(Application application) {
        // Requires a CopyServiceProvider already registered in ServiceLocator. The network monitor
        // it returns supplies the link data that buildNetworkInfo reports.
        DnsResolver linkSource = ServiceLocator.get(CopyServiceProvider.class).getNetworkMonitor();
        SdkVersion sdkVersion = new SdkVersion();
        this.application = application;
        this.linkSource = linkSource;
        this.sdkVersion = sdkVersion;
    }

    /**
     * Collects the current network information from the link.
     *
     * @return the instance
     */
    public final NetworkInfo buildNetworkInfo() {
        List<Inet4Address> ipv4Addresses = linkSource.getGlobalIpv4Addresses();
        List<Inet6Address> ipv6Addresses = linkSource.getGlobalIpv6Addresses();
        // Both address lists are fetched before either is checked. A null list stops the build
        // with a NullPointerException that names it, before any counting starts.
        if (ipv4Addresses == null) {
            throw new NullPointerException("Null ipv4Addresses");
        }
        if (ipv6Addresses == null) {
            throw new NullPointerException("Null ipv6Addresses");
        }
        ArrayList dnsServers = linkSource.getDnsServerHostAddresses();
        if (dnsServers == null) {
            throw new NullPointerException("Null dnsServers");
        }
        Integer networkType = linkSource.getActiveNetworkType();
        boolean proxyConfigured = linkSource.isProxyConfigured();
        // Bit 1: proxy flag set, bit 2: connected flag set
        byte setProperties = 1;

        int ipv4LinkLocal = 0;
        int ipv4Private = 0;
        int ipv4Public = 0;
        // Link-local is tested before site-local, so each address lands in exactly one bucket and
        // the three counts sum to the list size. For example, four addresses with one link-local
        // and two site-local give (1, 2, 1).
        for (Inet4Address address : ipv4Addresses) {
            if (address.isLinkLocalAddress()) {
                ipv4LinkLocal++;
                continue;
            }
            if (address.isSiteLocalAddress()) {
                ipv4Private++;
                continue;
            }
            ipv4Public++;
        }
        Integer ipv4LinkLocalCount = ipv4LinkLocal;
        if (ipv4LinkLocalCount == null) {
            throw new NullPointerException("Null numOfLinkLocalAddress");
        }
        Integer ipv4PrivateCount = ipv4Private;
        if (ipv4PrivateCount == null) {
            throw new NullPointerException("Null numOfPrivateIpAddress");
        }
        Integer ipv4PublicCount = ipv4Public;
        if (ipv4PublicCount == null) {
            throw new NullPointerException("Null numOfPublicIpAddress");
        }
        // AddressCounts takes link-local, private and public in that order, and the IPv6 build
        // below passes its counts the same way even though its locals are declared in a different
        // order.
        AddressCounts ipv4Quantities = new AddressCounts(ipv4LinkLocalCount, ipv4PrivateCount, ipv4PublicCount);

        int ipv6Private = 0;
        int ipv6Public = 0;
        int ipv6LinkLocal = 0;
        // Same bucketing for IPv6, except that private means whatever
        // ServiceLocator.isPrivateAddress accepts rather than the site-local test.
        for (Inet6Address address : ipv6Addresses) {
            if (address.isLinkLocalAddress()) {
                ipv6LinkLocal++;
                continue;
            }
            if (ServiceLocator.isPrivateAddress(address)) {
                ipv6Private++;
                continue;
            }
            ipv6Public++;
        }
        Integer ipv6LinkLocalCount = ipv6LinkLocal;
        if (ipv6LinkLocalCount == null) {
            throw new NullPointerException("Null numOfLinkLocalAddress");
        }
        Integer ipv6PrivateCount = ipv6Private;
        if (ipv6PrivateCount == null) {
            throw new NullPointerException("Null numOfPrivateIpAddress");
        }
        Integer ipv6PublicCount = ipv6Public;
        if (ipv6PublicCount == null) {
            throw new NullPointerException("Null numOfPublicIpAddress");
        }
        AddressCounts ipv6Quantities = new AddressCounts(ipv6LinkLocalCount, ipv6PrivateCount, ipv6PublicCount);

        boolean connected = linkSource.isNetworkConnected();
        setProperties |= 2;

        DnsResolver.PrivateDnsMode privateDns;
        // Private DNS exists from API level 28. Below that level the mode is reported as OFF
        // without asking the link.
        if (SdkVersion.isSdkAtLeast(28)) {
            privateDns = linkSource.getPrivateDnsMode();
        } else {
            privateDns = DnsResolver.PrivateDnsMode.OFF;
        }
        if (privateDns == null) {
            throw new NullPointerException("Null privateDnsMode");
        }
        if (setProperties == 3) {
            return new NetworkInfo(
                    ipv4Addresses,
                    ipv6Addresses,
                    ipv4Quantities,
                    ipv6Quantities,
                    dnsServers,
                    networkType,
                    proxyConfigured,
                    connected,
                    privateDns
            );
        }
        StringBuilder missing = new StringBuilder();
        if ((setProperties & 1) == 0) {
            missing.append(" hasProxy");
        }
        if ((setProperties & 2) == 0) {
            missing.append(" connected");
        }
        throw new IllegalStateException(Messages.concat("Missing required properties:", missing));
    }

    /**
     * Registers the listeners for network changes.
     *
     * @param manager receives the network changes
     */
    @SuppressLint("NewApi")
    public final void registerNetworkListeners(SafeBrowsingManager manager) {
        // The framework network callback is registered from API level 28 only. The NewApi
        // suppression on this method covers this call because the guard goes through SdkVersion,
        // which lint does not follow.
        if (SdkVersion.isSdkAtLeast(28)){
            ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The callback is kept in networkCallback and holds this provider, so a mode change
            // rebuilds the info through buildNetworkInfo.
            networkCallback = new NetworkInfoCallback(this, manager);
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        }

        // The broadcast receiver is registered on every API level for the connectivity and proxy
        // change actions. Devices below level 28 therefore still get change notifications, through
        // the receiver built with this provider and the manager.
        this.connectivityReceiver = new NetworkChangeProvider$2(this, manager);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.intent.action.PROXY_CHANGE");
        PolicyFileExtractor.getInstance().registerReceiverCompat(application, connectivityReceiver, filter);
    }

}
