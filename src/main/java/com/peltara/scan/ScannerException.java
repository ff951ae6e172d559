package com.peltara.scan;

/**
 * A scan step failed: an asset could not be read, typed or checked, or the policy was not ready.
 * Scanners declare it on every step; the scan loops catch it, log it and go on with the next asset.
 */
public class ScannerException extends Exception {

    public ScannerException(String message) {
        super(message);
    }

    public ScannerException(String message, Throwable cause) {
        super(message, cause);
    }
}
