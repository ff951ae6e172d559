package com.peltara.appssecurity.security;

import app.assets.Scanner2;

/**
 * One scan run: the scanner that {@code AppScanner.createScanContext} sets up and that the scan
 * listeners receive when the scan starts and finishes.
 */
public final class ScanContext extends Scanner2 {
}
