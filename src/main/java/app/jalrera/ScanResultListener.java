/*
 * Single-method callback that receives a ScanStats value.
 */
package app.jalrera;

import scan.ScanStats;

public interface ScanResultListener {
    void onResult(ScanStats stats);
}
