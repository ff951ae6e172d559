package scan;

import com.peltara.scan.ScannerException;
import com.peltara.scan.file.media.id3.Id3ReadOptions;
import com.peltara.shaded.slf4j.Logger;

import app.assets.Asset;
import app.assets.AssetScanner;
import app.assets.Heuristic;
import app.assets.Scanner2;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.Arrays;
import java.util.List;

/**
 * Runs each of its heuristics against an asset.
 */
public final class CompositeScanner implements AssetScanner {
    /**
     * The logger is named after Id3ReadOptions, not after this class, so its output is filed under
     * that name.
     */
    public static final Logger logger = LoggerFactory.getLogger(Id3ReadOptions.class.getName());
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List<Heuristic> defaultScanners = Arrays.asList(new Id3ReadOptions());
    /**
     * Every instance holds the same shared static list, so a change to one instance's list shows
     * in all of them.
     */
    public final List<Heuristic> scanners = defaultScanners;

    /**
     * Scan data associated with the asset with each scan in the list.
     */
    @Override
    public final void scan(Scanner2 scanner, Asset asset) throws ScannerException {
        for (Heuristic s : scanners) {
            // Only ScannerException is caught, so an unchecked exception from a heuristic still
            // ends the loop and reaches the caller.
            try {
                s.evaluate(scanner, asset);
            } catch (ScannerException se) {
                // A failing heuristic does not stop the remaining ones.
            }
        }
    }
}
