/*
 * Turns scan callbacks into package-level results for subclasses. Progress whose first count is
 * zero becomes onError, and progress for a package asset becomes onPackageResult. When the scan
 * finishes, the installed package count goes to onStatus. A finished top-level asset is handed to
 * the context's result callback, and when scan_scope is absent or not full, each finished asset
 * also goes to the ResultReporter.
 */
package app.scan5;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.assets.Asset;
import app.assets.AssetCheck;
import app.assets.AssetVisitor;
import app.assets.ScanListener;
import app.assets.Scanner2;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.results.ResultReporter;

import com.peltara.appssecurity.security.ScanContext;
import com.peltara.appssecurity.security.ScanMode;
import com.peltara.shaded.slf4j.Logger;

import security.scan.ScanManager;

public abstract class ScanEventListener implements ScanListener {
    public final static Logger logger = LoggerFactory.getLogger(ScanEventListener.class.getName());
    public final PackageManager packageManager;
    public final ResultReporter reporter;

    public abstract void onPackageResult(int i, int i2, ApplicationInfo applicationInfo);

    public abstract void onStatus(int i);

    public abstract void onError();

    public ScanEventListener(Context context, PackageManager packageManager, ResultReporter resultReporter) {
        this.packageManager = packageManager;
        this.reporter = resultReporter;
    }

    @Override
    public final void onScanStarted(ScanContext scanContext) {
        logger.getClass();
    }

    @Override
    public final void onAssetStarted(Scanner2 scanner2, Asset asset) {
        if (asset instanceof ThreatPackageInfo) {
            ThreatPackageInfo threatPackageInfo = (ThreatPackageInfo) asset;
            String str = threatPackageInfo.packageInfo.packageName;
            threatPackageInfo.getName();
            logger.getClass();
        }
    }

    @Override
    public final void onCheckStarted(AssetCheck assetCheck, Asset asset, Scanner2 scanner2) {
    }

    @Override
    public final void onScanFinished(ScanContext scanContext) {
        logger.getClass();
        // The count is read from the ScanManager singleton at the moment the scan finishes.
        onStatus(ScanManager.instance.installedPackageCount);
    }

    @Override
    public void onCheckFinished(AssetCheck assetCheck, Asset asset, Scanner2 scanner2) {
    }

    /**
     * The counts are swapped on the way out: onPackageResult receives i2 first and i second.
     */
    @Override
    public final void onProgress(AssetCheck assetCheck, Scanner2 scanner2, Asset asset, int i, int i2) {
        if (i == 0) {
            onError();
        } else if (asset instanceof ThreatPackageInfo) {
            onPackageResult(i2, i, ((ThreatPackageInfo) asset).packageInfo.applicationInfo);
        }
    }

    @Override
    public final void onAssetFinished(Scanner2 scanner2, Asset asset) {
        // Only assets with no parent reach the result callback; nested entries skip it but can
        // still be reported below.
        if (asset.getParent() == null) {
            asset.getUri();
            logger.getClass();
            AssetVisitor assetVisitor = scanner2.resultCallback;
            if (assetVisitor != null) {
                assetVisitor.visit(scanner2, asset);
            }
        }
        // Put by AppScanner.createScanContext; a missing value counts as not full, so the asset is
        // reported.
        ScanMode scanMode2 = (ScanMode) scanner2.attributes.get("scan_scope");
        if (scanMode2 == null || !scanMode2.isFullScan()) {
            this.reporter.reportAsset(asset);
        }
    }
}
