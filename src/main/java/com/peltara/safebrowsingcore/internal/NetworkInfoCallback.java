/*
 * Pushes a fresh NetworkInfo to the SafeBrowsingManager's networkInfoObserver when link properties
 * change and the private DNS mode read from the provider's linkSource differs from the last mode
 * seen. lastMode is seeded in the constructor, so a first callback with an unchanged mode sends
 * nothing. A link change that leaves the mode the same, such as new addresses alone, triggers no
 * rebuild from this callback.
 */
package com.peltara.safebrowsingcore.internal;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import app.dns.DnsResolver;
import dns.NetworkInfo;
import app.safebrowsing5.SafeBrowsingManager;
import app.safebrowsing5.SafeBrowsingMarker;

/**
 * Watches link properties changes.
 */
public final class NetworkInfoCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkInfoProvider2 provider;
    public final SafeBrowsingMarker listener;

    /**
     * Last private DNS mode seen on the link.
     */
    public DnsResolver.PrivateDnsMode lastMode;

    public NetworkInfoCallback(NetworkInfoProvider2 provider, SafeBrowsingManager listener) {
        this.provider = provider;
        this.listener = listener;
        this.lastMode = provider.linkSource.getPrivateDnsMode();
    }

    /**
     * Publishes fresh network info whenever the private DNS mode has changed.
     */
    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkDetails) {
        DnsResolver.PrivateDnsMode mode = provider.linkSource.getPrivateDnsMode();
        if (lastMode != mode) {
            lastMode = mode;
            NetworkInfo info = provider.buildNetworkInfo();
            // The cast always holds because the constructor accepts only a SafeBrowsingManager for
            // the final listener field.
            SafeBrowsingManager manager = (SafeBrowsingManager) listener;
            manager.networkInfoObserver.onNext(info);
        }
    }

}
