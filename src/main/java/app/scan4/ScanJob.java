/*
 * Base for a scan job on one file. It computes the file's SHA-1 and SHA-256 hashes lazily through
 * HashUtil and caches them in fields. A null file gives null hashes, and since null also marks a
 * hash as not yet computed, each call tries again until a hash is produced. Subclasses supply the
 * job kind.
 */
package app.scan4;

import java.io.File;

public abstract class ScanJob {
    public final File file;
    public String sha1;
    public String sha256;

    public boolean flagged;

    public enum JobKind {
        UNKNOWN,
        APK,
        EICAR,
        ONLINE_PRECOGNIZED
    }

    public ScanJob(File file) {
        this.sha1 = null;
        this.sha256 = null;
        this.flagged = false;

        this.file = file;
    }

    public final String getSha1() {
        if (this.sha1 == null) {
            char[] hexDigits = HashUtil.HEX_DIGITS;

            String hash;
            if (this.file == null) {
                hash = null;
            } else {
                hash = HashUtil.hashFile(this.file.getAbsolutePath(), "SHA-1");
            }
            this.sha1 = hash;
        }

        return this.sha1;
    }

    public final String getSha256() {
        if (this.sha256 == null) {
            char[] hexDigits = HashUtil.HEX_DIGITS;

            String hash;
            if (this.file == null) {
                hash = null;
            } else {
                hash = HashUtil.hashFile(this.file.getAbsolutePath(), "SHA-256");
            }

            this.sha256 = hash;
        }

        return this.sha256;
    }

    public abstract JobKind getKind();
}
