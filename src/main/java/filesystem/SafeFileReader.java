/*
 * Character reader over a SafeFileInputStream; no charset is passed, so InputStreamReader's
 * default charset decodes the bytes.
 */
package filesystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

public final class SafeFileReader extends InputStreamReader {
    /**
     * Creates SafeFileReader object by constructing SafeFileInputStream object
     */
    public SafeFileReader(File file) throws FileNotFoundException {
        super(new SafeFileInputStream(file));
    }
}
