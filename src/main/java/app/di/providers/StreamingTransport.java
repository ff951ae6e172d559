/*
 * Implements RootDetector with getScanMode always returning STREAMING and a reset that does
 * nothing.
 */
package app.di.providers;

import app.ralvalio.RootDetector;

public final class StreamingTransport implements RootDetector {
    @Override
    public final ScanMode getScanMode() {
        return ScanMode.STREAMING;
    }

    @Override
    public final void reset() {
    }
}
