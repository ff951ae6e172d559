/*
 * Runs each handler in list order against one asset.
 */
package app.assets;

import com.peltara.scan.ScannerException;

import java.util.Iterator;
import java.util.LinkedList;

public class ScanHandlerChain implements AssetScanner {

    public final LinkedList handlers = new LinkedList();

    @Override
    public void scan(Scanner2 scanner, Asset asset) throws ScannerException {
        Iterator i = handlers.iterator();
        // Elements are cast to Heuristic, and an exception from one handler stops the rest.
        while (i.hasNext()) {
            ((Heuristic)i.next()).evaluate(scanner, asset);
        }
    }
}
