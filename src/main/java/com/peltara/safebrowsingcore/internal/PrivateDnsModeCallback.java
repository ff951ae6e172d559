/*
 * Forwards private DNS mode changes to an RxJava emitter. On each link properties callback it
 * rereads the mode from the owner's networkStateProvider and calls onNext only when the mode
 * differs from lastMode, which starts from the mode passed to the constructor. Repeated callbacks
 * with the same mode emit nothing.
 */
package com.peltara.safebrowsingcore.internal;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import dns.DnsResolver;

/**
 * Watches link properties changes.
 */
public final class PrivateDnsModeCallback extends ConnectivityManager.NetworkCallback {

    public final SafeBrowsingDependencies owner;
    public final rx.Emitter subject;

    /**
     * Last private DNS mode seen on the link.
     */
    public DnsResolver.PrivateDnsMode lastMode;

    public PrivateDnsModeCallback(SafeBrowsingDependencies owner, DnsResolver.PrivateDnsMode privateDnsMode, rx.Emitter subject) {
        this.owner = owner;
        this.subject = subject;
        this.lastMode = privateDnsMode;
    }

    /**
     * Emits the private DNS mode whenever it has changed.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkDetails) {
        DnsResolver.PrivateDnsMode mode = owner.networkStateProvider.getPrivateDnsMode();
        if (lastMode != mode) {
            // lastMode is updated before onNext, so a callback that re-enters from a subscriber
            // already sees the new mode and does not emit it twice.
            lastMode = mode;
            subject.onNext(mode);
        }
    }

}
