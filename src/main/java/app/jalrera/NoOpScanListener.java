/*
 * Implements ScanListener with empty start, pause, stop and finish callbacks, so scan lifecycle
 * changes cause nothing here; its only behaviour is reporting the build info's applicationId as
 * its name.
 */
package app.jalrera;

import app.config2.BuildInfo2;

import com.peltara.scan.ScannerException;

import scanning.ScanListener;

/**
 * Simple {@link ScanListener} that does nothing.
 */
public final class NoOpScanListener implements ScanListener {

    public final BuildInfo2 buildInfo;

    public NoOpScanListener(
            BuildInfo2 buildInfo) {
        this.buildInfo = buildInfo;
    }

    @Override
    public final void onScanStarted() {}

    @Override
    public final void onScanPaused() {}

    @Override
    public final void onScanStopped() throws ScannerException {}

    @Override
    public final void onScanFinished() {}

    @Override
    public final String getName() {
        return buildInfo.applicationId;
    }
}
