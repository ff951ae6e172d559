/*
 * Creates the shared Luci instance on LuciManager's executor from the fd, VpnService,
 * safe-browsing mode and the manager's proxy provider. A new instance is built only while mLuci is
 * null, so a later call returns the existing instance and ignores its own arguments. Running on
 * the single executor thread keeps creation ordered with the other tasks on that thread.
 */
package com.peltara.net;

import android.net.VpnService;

import java.util.concurrent.Callable;

public final class InitializeLuciTask implements Callable {

    public final int fd;

    public final Luci.SafeBrowsingMode safeBrowsingMode;

    public final LuciManager luciManager;

    public final VpnService vpnService;

    public InitializeLuciTask(LuciManager luciManager, int fd, VpnService vpnService, Luci.SafeBrowsingMode safeBrowsingMode) {
        this.luciManager = luciManager;
        this.fd = fd;
        this.vpnService = vpnService;
        this.safeBrowsingMode = safeBrowsingMode;
    }

    @Override
    public final Object call() {
        LuciManager luciManager = this.luciManager;
        if (luciManager.mLuci == null) {
            luciManager.mLuci = new Luci(this.fd, this.vpnService, this.safeBrowsingMode, luciManager.mProxyProvider);
        }
        return luciManager.mLuci;
    }
}
