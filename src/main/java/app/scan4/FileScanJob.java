package app.scan4;

import java.io.File;

final public class FileScanJob extends ApkInfo {
    public String displayName;
    public String extraInfo;
    public long sizeBytes;

    /**
     * Extra fields start unset: null strings and zero size until assigned.
     */
    public FileScanJob(File file) {
        super(file);
    }
}
