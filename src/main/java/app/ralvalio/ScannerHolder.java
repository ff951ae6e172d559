/*
 * Global holder for one RootScanner; volatile makes each write visible to other threads.
 */
package app.ralvalio;

import app.hashes.RootScanner;

public final class ScannerHolder {
    public static volatile RootScanner instance;
}
