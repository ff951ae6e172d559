/*
 * Callable that returns the parent's Luci. When none exists, it builds one from the given fd,
 * VpnService and safe browsing mode and the parent's proxyProvider, then stores it on the parent.
 */
package com.peltara.net;

import android.net.VpnService;

import com.peltara.net.proxy.ProxyProvider;

import java.util.concurrent.Callable;

/**
 * Creates the {@link Luci} instance of a {@link LuciInterfaceImpl} if it has none yet.
 */
public final class LuciInstanceFactory implements Callable {
    public final LuciInterfaceImpl parent;
    public final int fd;
    public final VpnService vpnService;
    public final Luci.SafeBrowsingMode safeBrowsingMode;
    public LuciInstanceFactory(LuciInterfaceImpl parent, int fd, VpnService vpnService, Luci.SafeBrowsingMode safeBrowsingMode) {
        this.parent = parent;
        this.fd = fd;
        this.vpnService = vpnService;
        this.safeBrowsingMode = safeBrowsingMode;
    }
    @Override
    public Object call() {
        // If parent.luci already exists, it is returned unchanged, and this task's fd, vpnService
        // and mode are not used.
        if (parent.luci == null) {
            ProxyProvider proxyProvider = parent.proxyProvider;
            parent.luci = new Luci(fd, vpnService, safeBrowsingMode, proxyProvider);
        }
        return parent.luci;
    }
}
