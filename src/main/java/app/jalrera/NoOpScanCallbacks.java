/*
 * Scan lifecycle listener that ignores both scan start and scan stop notifications.
 */
package app.jalrera;

import app.scan.callbacks.ScanLifecycleListener;

public final class NoOpScanCallbacks implements ScanLifecycleListener {
    @Override
    public final void onScanStarted() {
    }

    @Override
    public final void onScanStopped() {
    }
}
