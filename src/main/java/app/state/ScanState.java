package app.state;

import com.telteno.ufo.ScanServiceImpl;

/**
 * Hands the running scan service's scanner to the idle worker: set while idle scans are
 * scheduled, cleared when they are not or the service stops.
 */
public final class ScanState {
    public static ScanState instance;
    public static ScanServiceImpl scanManager;
    public final int flags;

    public ScanState(int flags) {
        this.flags = flags;
    }
}
