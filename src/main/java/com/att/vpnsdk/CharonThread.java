/*
 * Body of the worker thread the adapter starts. It sleeps on the thread object's monitor until
 * requestState sets connectPending, clears the flag, then stops for ENDED and connects otherwise,
 * so connects and stops run one at a time.
 */
package com.att.vpnsdk;

import com.att.vpnsdk.VpnLogger;

public final class CharonThread implements Runnable {
    public final AttVpnAdapter adapter;

    public CharonThread(AttVpnAdapter adapterIn) {
        this.adapter = adapterIn;
    }

    @Override // java.lang.Runnable
    public void run() {
        VpnLogger.logInfo("AttVpnAdapter", "In charon thread");
        while (true) {
            synchronized (this.adapter.charonThread) {
                try {
                    // Wait until a new connection state has been requested
                    while (!this.adapter.connectPending) {
                        this.adapter.charonThread.wait();
                    }
                    this.adapter.connectPending = false;
                    if (this.adapter.pendingState == AttVpnAdapter.ConnectionEvent.ENDED) {
                        this.adapter.stopConnection();
                    } else {
                        AttVpnAdapter.connectToAttVpn(this.adapter);
                    }
                } catch (InterruptedException e) {
                    // An interrupt tears the tunnel down, and the loop goes back to waiting.
                    this.adapter.stopConnection();
                }
            }
        }
    }
}
