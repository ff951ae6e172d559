package com.peltara.appssecurity.security;

import app.assets.Scanner2;
import detection.DetectorProvider;
import filetype.TypeDetector;

/**
 * One scan run: the scanner that {@code AppScanner.createScanContext} sets up and that the scan
 * listeners receive when the scan starts and finishes.
 */
public final class ScanContext extends Scanner2 implements DetectorProvider {
    /** Whether the policy scanner runs its app policy; a scan context runs it unless told not to. */
    public boolean runsAppPolicy = true;

    /** Whether the policy scanner scans an APK's manifest; on unless told otherwise. */
    public boolean scansManifest = true;

    /** The scan's own type detector, which the archive walker uses for the entries it opens. */
    @Override
    public TypeDetector detector() {
        return config;
    }
}
