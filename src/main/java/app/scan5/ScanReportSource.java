package app.scan5;

import app.reports.ScanReport;

import java.io.IOException;
import java.util.Set;

public interface ScanReportSource {
    void close();

    ScanReport getReport() throws IOException;

    String getName();

    Set<byte[]> getHashes();

    boolean isScanned();
}
