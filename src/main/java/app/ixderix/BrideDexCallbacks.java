/*
 * Declares the callbacks for a package scan: start, failure and finished notifications, yes-or-no
 * status checks by package name, and suspend-style scan calls that take a Continuation and return
 * Object.
 */
package app.ixderix;

import kotlin.coroutines.Continuation;

public interface BrideDexCallbacks {
    void onScanStarted(String packageName);

    void onScanFailed(String message);

    void onScanFinished(String resultJson);

    boolean isScanned(String packageName);

    boolean isThreat(String packageName);

    Object rescanWithScope(String packageName, Continuation<Object> continuation);

    Object scanWithScope(String packageName, Continuation<Object> continuation);

    Object awaitScanResult(Continuation<? super IxdeRixListState> continuation);
}
