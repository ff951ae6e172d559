/*
 * Lifecycle listener that can also be asked to pause or stop the scan.
 */
package app.scan6;

import app.callbacks.LifecycleListener;

public interface DeviceScanView extends LifecycleListener {
    void pauseScan();

    void stopScan();
}
