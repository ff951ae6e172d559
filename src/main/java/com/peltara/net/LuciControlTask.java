/*
 * Runs one Luci lifecycle command on LuciManager's executor, chosen by mode. Mode 0 resets port
 * scan detection and then the stored port scan configuration, and mode 1 calls vpnDisconnected.
 * Every other value calls vpnInitialize, for example the 2 sent by LuciManager.vpnInitialize. It
 * returns null, and failures from getLuci or Luci propagate as LuciException.
 */
package com.peltara.net;

import java.util.concurrent.Callable;

public final class LuciControlTask implements Callable {

    public final int mode;

    public final LuciManager luciManager;

    public LuciControlTask(LuciManager luciManager, int mode) {
        this.mode = mode;
        this.luciManager = luciManager;
    }

    @Override
    public final Object call() throws LuciException {
        int i = this.mode;
        LuciManager luciManager = this.luciManager;
        switch (i) {
            case 0:
                luciManager.getLuci().resetPortScanDetection();
                luciManager.mPortScanConfiguration.resetConfig();
                return null;
            case 1:
                luciManager.getLuci().vpnDisconnected();
                return null;
            default:
                luciManager.getLuci().vpnInitialize();
                return null;
        }
    }
}
