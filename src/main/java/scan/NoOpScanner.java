/*
 * Heuristic reporting depth 0 whose evaluate returns at once, leaving scanner and asset untouched
 * and never throwing despite its throws clause.
 */
package scan;

import com.peltara.scan.ScannerException;

import app.assets.AbstractScanNode;
import app.assets.Asset;
import app.assets.Heuristic;
import app.assets.Scanner2;

/**
 * Heuristic that does nothing.
 */
public final class NoOpScanner extends AbstractScanNode implements Heuristic {
    @Override
    public final int getDepth() {
        return 0;
    }

    @Override
    public final void evaluate(Scanner2 scanner, Asset data) throws ScannerException {

    }
}
