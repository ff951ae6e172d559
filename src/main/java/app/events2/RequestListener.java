/*
 * Receives a scanner's callbacks for the scan as a whole, for each asset, for each check and for
 * check progress. Most of these handlers have empty bodies.
 */
package app.events2;

import app.scan5.ThreatPackageInfo;

import app.assets.StreamBackedAsset;
import app.assets.Scanner2;
import app.assets.ScanListener;
import app.assets.Asset;
import app.assets.AssetCheck;

import com.peltara.appssecurity.security.ScanContext;

public final class RequestListener implements ScanListener {
    @Override
    public final void onScanStarted(ScanContext scan) {
        System.currentTimeMillis();
    }

    @Override
    public final void onScanFinished(ScanContext scan) {
    }

    @Override
    public final void onAssetStarted(Scanner2 scanner, Asset asset) {
    }

    @Override
    public final void onAssetFinished(Scanner2 scanner, Asset asset) {
        // Branches on the asset's concrete type: size is read only for stream-backed assets and
        // package info only for threat packages. Each cast is guarded by its instanceof check, so
        // other Asset kinds skip both.
        if (asset instanceof StreamBackedAsset) {
            ((StreamBackedAsset)asset).getSize();
        }
        if (asset instanceof ThreatPackageInfo) {
            ((ThreatPackageInfo) asset).getPackageInfo();
        }
    }

    @Override
    public final void onCheckStarted(AssetCheck check, Asset asset, Scanner2 scanner) {
    }

    @Override
    public final void onCheckFinished(AssetCheck check, Asset asset, Scanner2 scanner) {
    }

    @Override
    public final void onProgress(AssetCheck check, Scanner2 scanner, Asset asset, int progress, int max) {
    }
}
