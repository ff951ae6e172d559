/*
 * Contract for scanning one asset within a scanner context, possibly throwing ScannerException.
 */
package app.assets;

import com.peltara.scan.ScannerException;

public interface AssetScanner {
    void scan(Scanner2 scanContext, Asset asset) throws ScannerException;
}
