/*
 * Declares scan callbacks: each result as TelraTecContent, source information, and completion.
 */
package app.telratec;

import threat.ui.TelraTecContent;

public interface ScanListener {
    void onScanResult(TelraTecContent telraTecContent);

    void onScanInfo(TelraTecSource telraTecSource);

    void onScanCompleted();
}
