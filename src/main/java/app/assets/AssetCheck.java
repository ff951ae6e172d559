package app.assets;

import com.peltara.scan.ScannerException;

/**
 * A check run through a scanner. It may fail with ScannerException.
 */
public interface AssetCheck {
    /**
     * Run an asset check through this scanner.
     *
     * @param scanner The scanner to run the check through.
     */
    void check(Scanner2 scanner) throws ScannerException;
}
