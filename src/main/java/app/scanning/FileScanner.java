package app.scanning;

import app.assets.Scanner2;
import app.galnovio.ResourceScanner;
import com.peltara.scan.ScannerException;

/**
 * The check that the scanner selector gives a plain file: the file goes to the handler that the
 * scan's registry holds for it, between the asset and check events.
 */
public final class FileScanner extends ResourceScanner {
    @Override
    public void check(Scanner2 scanner) throws ScannerException {
        visit(scanner, target);
    }
}
