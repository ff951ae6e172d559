/*
 * An ApkInfo built from a file that carries its source hashes and byte size.
 */
package app.scan4;

import java.io.File;

final public class FileScanJob extends ApkInfo {
    public String sourceSha1;
    public String sourceSha256;
    public long sourceFileSize;

    public FileScanJob(File file) {
        super(file);
    }
}
