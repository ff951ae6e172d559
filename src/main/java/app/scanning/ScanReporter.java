package app.scanning;

import filetype.FileType;
import java.io.File;

/**
 * Keeps a record of each file that a scan looks at: started before the scan, given the file's
 * type once it is known (while tracking), and finished with the scan's result code.
 */
public interface ScanReporter {

    ScanRecord startRecord(File file);

    boolean isTracking();

    void finish(int result, ScanRecord record);

    /**
     * One scanned file's record.
     */
    final class ScanRecord {
        public final File file;
        public long typeDetectedUptime;
        public FileType fileType;

        public ScanRecord(File file) {
            this.file = file;
        }
    }
}
