/*
 * Callbacks for scan progress. There are paired started and finished events for the whole scan,
 * for each asset and for each check on an asset, plus progress reports that carry an index and a
 * parallelism count.
 */
package app.assets;

import com.peltara.appssecurity.security.ScanContext;

public interface ScanListener {
    void onScanStarted(ScanContext scan);

    void onAssetStarted(Scanner2 ctx, Asset a);

    void onCheckStarted(AssetCheck check, Asset currentAsset, Scanner2 ctx);

    void onScanFinished(ScanContext scan);

    void onProgress(AssetCheck check, Scanner2 ctx, Asset a, int index,
                    int paralllelism);

    void onAssetFinished(Scanner2 ctx, Asset a);

    void onCheckFinished(AssetCheck check, Asset currentAsset, Scanner2 ctx);
}
