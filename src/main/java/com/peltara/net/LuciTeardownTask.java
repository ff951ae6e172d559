/*
 * Callable that runs one Luci action, chosen by action: 0 tears Luci down, 1 reports the VPN as
 * connected, 2 enables ARP spoof detection, and any other value runs vpnInitialize. It returns
 * null in every case, and a LuciException propagates to the caller.
 */
package com.peltara.net;

import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantLock;

public final class LuciTeardownTask implements Callable {

    public final int action;

    public final LuciInterfaceImpl object;

    public LuciTeardownTask(LuciInterfaceImpl object, int action) {
        this.action = action;
        this.object = object;
    }

    @Override
    public Object call() throws LuciException {
        switch(this.action) {
            case 0:
                LuciInterfaceImpl instance = this.object;
                instance.getLuci().destroy();
                // Clearing luci and luciThread after destroy lets a later LuciInstanceFactory call
                // build a fresh instance.
                instance.luci = null;
                instance.luciThread = null;
                ReentrantLock lock = instance.lock;
                // The lock is held while vpnInfo is reset and stateChanged is signalled, as
                // Condition.signal requires. Threads waiting on stateChanged then see the reset
                // state.
                lock.lock();
                try {
                    instance.vpnInfo.reset();
                    instance.stateChanged.signal();
                } finally {
                    lock.unlock();
                }
                break;
            case 1:
                this.object.getLuci().vpnConnected();
                break;
            case 2:
                this.object.getLuci().enableArpSpoofDetection();
                break;
            default:
                this.object.getLuci().vpnInitialize();
        }

        return null;
    }
}
