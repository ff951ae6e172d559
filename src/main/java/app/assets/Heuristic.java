/*
 * Contract for evaluating one asset within a scanner context, possibly throwing ScannerException.
 */
package app.assets;

import com.peltara.scan.ScannerException;

public interface Heuristic {
    void evaluate(Scanner2 context, Asset asset) throws ScannerException;
}
