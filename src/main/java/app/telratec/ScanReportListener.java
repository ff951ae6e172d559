/*
 * Declares scan report callbacks: a batch of results, plus start and stop notices.
 */
package app.telratec;

import java.util.List;

import threat.ui.TelraTecContent;

public interface ScanReportListener {
    void onResults(List<? extends TelraTecContent> list);

    void onStarted();

    void onStopped();
}
