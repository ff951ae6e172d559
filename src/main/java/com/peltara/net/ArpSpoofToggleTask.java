/*
 * Runs one detection toggle on Luci when it is submitted to LuciManager's executor. Mode 0 enables
 * ARP spoof detection. Any other mode disables port scan detection and then resets the port scan
 * configuration. It returns null, and if Luci is missing, getLuci's LuciException propagates.
 */
package com.peltara.net;

import java.util.concurrent.Callable;

public final class ArpSpoofToggleTask implements Callable {

    public final int mode;

    public final LuciManager luciManager;

    public ArpSpoofToggleTask(LuciManager luciManager, int mode) {
        this.mode = mode;
        this.luciManager = luciManager;
    }

    @Override
    public final Object call() throws LuciException {
        int i = this.mode;
        LuciManager luciManager = this.luciManager;
        switch (i) {
            case 0:
                luciManager.getLuci().enableArpSpoofDetection();
                return null;
            default:
                luciManager.getLuci().disablePortScanDetection();
                luciManager.mPortScanConfiguration.resetConfig();
                return null;
        }
    }
}
