/*
 * Contract for a closable, named source of a parsed APK report, its hashes and a scanned flag.
 */
package app.scan5;

import apk.ApkFile;

import java.io.IOException;
import java.util.Set;

public interface ScanReportSource {
    void close();

    ApkFile getReport() throws IOException;

    String getName();

    Set<byte[]> getHashes();

    boolean isScanned();
}
