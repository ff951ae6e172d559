package com.peltara.appssecurity.security;

/**
 * What a scan covers; kept in the scan context's "scan_scope" attribute and reported with the scan
 * events under the same name as the event's scan scope.
 */
public enum ScanMode {
    ALL_INSTALLED_APPS_MANUAL_SCAN(true),
    ALL_INSTALLED_APPS_OTA_SCAN(true),
    INSTALL_APP_SCAN(false),
    SINGLE_FILE_SCAN(false);

    private final boolean fullScan;

    ScanMode(boolean fullScan) {
        this.fullScan = fullScan;
    }

    /**
     * True for the scans of all installed apps, which collect scan metrics and record the scan.
     */
    public boolean isFullScan() {
        return fullScan;
    }
}
