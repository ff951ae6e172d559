/*
 * View contract for the device scan screen: calls for scan start, progress, completion,
 * cancellation and errors, and for showing results, counts, duration, detected apps and accounts.
 * It also acts as a card action listener and permission host.
 */
package app.scan6;

import app.callbacks.CardActionListener;

import permission.model.PermissionManager;

import scan.history2.ScanHistory;

import java.util.ArrayList;

public interface DeviceScanScreen extends CardActionListener, PermissionManager.PermissionHost {
    void showScanComplete();

    void showScanDuration(long j);

    void showScanStarted();

    void showDetectedApps(ArrayList arrayList);

    void showScanProgress();

    void showScanAction(LabelsState labelsState);

    void showScanError();

    void showAccounts(ArrayList arrayList);

    void showScanCount(int i);

    void showScanCancelled();

    void showScanResult(ScanHistory scanHistory);
}
