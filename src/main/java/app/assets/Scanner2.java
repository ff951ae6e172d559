package app.assets;

import app.scan5.ScannerSelector;
import com.peltara.appssecurity.security.ScanContext;
import app.scanning.ScanReporter;
import filetype.FileTypeDetector;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base scanner that keeps the findings reported for each asset and forwards
 * findings and scan events to its observers and listeners.
 */
public abstract class Scanner2 implements FindingSink, ScanListener {

    /**
     * One logger per instance, named after the runtime subclass.
     */
    public final com.peltara.shaded.slf4j.Logger LOG = com.peltara.shaded.slf4j.LoggerFactory.getLogger(getClass().getName());

    public AssetVisitor resultCallback;

    public ScanReporter resultStore;

    /**
     * Copy-on-write lists let listeners and observers be added or removed during dispatch; each
     * loop walks a snapshot.
     */
    public final CopyOnWriteArrayList<ScanListener> listeners =
            new CopyOnWriteArrayList<ScanListener>();
    public final CopyOnWriteArrayList<FindingSink> observers =
            new CopyOnWriteArrayList<FindingSink>();
    public final AssetListMap assetMap = new AssetListMap();

    public ScannerSelector scannerSelector;

    public final HashMap<String, Object> attributes = new HashMap<String, Object>();

    public FileTypeDetector config;

    public ScannerRegistry handlerRegistry;

    public Object context;

    /**
     * Held while a check reads or writes the stored results.
     */
    public Object scanLock;

    /**
     * Associate an observation with an asset.
     */
    @Override
    public final void report(Asset asset, Finding f) {
        // The finding is stored before observers run, so they already see it in assetMap. An
        // unseen asset gets a new list.
        assetMap.get(asset).add(f);
        for (final FindingSink observer : observers) {
            observer.report(asset, f);
        }
    }

    @Override
    public final void onProgress(AssetCheck check, Scanner2 root, Asset asset,
            final int total, final int current) {
        // Listeners run in registration order. An exception from one stops the rest for this
        // event.
        for (ScanListener l : listeners) {
            l.onProgress(check, root, asset, total, current);
        }
    }

    @Override
    public final void onScanStarted(ScanContext count) {
        for (ScanListener l : listeners) {
            l.onScanStarted(count);
        }
    }

    @Override
    public final void onScanFinished(ScanContext count) {
        for (ScanListener l : listeners) {
            l.onScanFinished(count);
        }
    }

    /**
     * Asset started
     */
    @Override
    public final void onAssetStarted(Scanner2 root, Asset asset) {
        for (ScanListener l : listeners) {
            l.onAssetStarted(root, asset);
        }
    }

    /**
     * AssetCheck started
     * @param check the Asset check
     * @param asset the asset
     * @param root the root scanner
     */
    @Override
    public final void onCheckStarted(AssetCheck check, Asset asset, Scanner2 root) {
        for (ScanListener l : listeners) {
            l.onCheckStarted(check, asset, root);
        }
    }

    /**
     * AssetCheck Finished
     * @param check the Asset check
     * @param asset the asset
     * @param root the root scanner
     */
    @Override
    public final void onCheckFinished(AssetCheck check, Asset asset, Scanner2 root) {
        for (ScanListener l : listeners) {
            l.onCheckFinished(check, asset, root);
        }
    }

    /**
     * Asset finished
     */
    @Override
    public final void onAssetFinished(Scanner2 root, Asset asset) {
        for (ScanListener l : listeners) {
            l.onAssetFinished(root, asset);
        }
    }

    /**
     * Clear asset map
     */
    public final void clearAssets() {
        // Drops every stored finding. Views built afterwards see empty lists.
        assetMap.clear();
    }
}
