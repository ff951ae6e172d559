/*
 * Base AssetCheck whose visit looks up the asset's handler in the registry. When a handler exists
 * it runs the handler under the shared scanLock, between asset and check start and finish
 * callbacks. An asset with no handler gets no callbacks at all.
 */
package app.scan5;

import com.peltara.scan.ScannerException;

import app.assets.Asset;
import app.assets.AssetCheck;
import app.assets.AssetScanner;
import app.assets.Scanner2;

public abstract class BaseResourceVisitor implements AssetCheck {
    public final void visit(Scanner2 scanner2, Asset asset) throws ScannerException {
        AssetScanner findScanner = scanner2.handlerRegistry.getHandler(asset);
        if (findScanner != null) {
            try {
                scanner2.onAssetStarted(scanner2, asset);
                scanner2.onCheckStarted(this, asset, scanner2);
                synchronized (scanner2.scanLock) {
                    findScanner.scan(scanner2, asset);
                }
            } finally {
                scanner2.onCheckFinished(this, asset, scanner2);
                scanner2.onAssetFinished(scanner2, asset);
                scanner2.clearAssets();
            }
        }
    }
}
