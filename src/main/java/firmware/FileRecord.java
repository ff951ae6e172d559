/*
 * Wraps one File protocol buffer so that it can be stored as a profile, and copies it back into a
 * manifest entry. Equality and hashing depend only on the wrapped File, so two records with equal
 * messages are interchangeable as keys.
 */
package firmware;

import com.peltara.briletro.enums.DigestAlgorithm;
import com.peltara.briletro.messages.security.Digest;
import com.peltara.briletro.messages.security.File;
import com.squareup.wire.Wire;

import java.util.Collections;

import okio.ByteString;

import org.apache.commons.lang3.builder.HashCodeBuilder;

final class FileRecord {

    static final Wire wire = new Wire();

    final File file;

    FileRecord(File file) {
        this.file = file;
    }

    /**
     * Builds a new File with the same path and only the stat fields that are set. Unset fields
     * stay unset rather than becoming zero.
     */
    public static File copyFile(FileRecord record) {
        File.Builder builder = new File.Builder()
                .path(record.file.path);

        if (record.file.size != null)
            builder.size(record.file.size);

        if (record.file.mode != null)
            builder.mode(record.file.mode);

        if (record.file.uid != null)
            builder.uid(record.file.uid);

        if (record.file.gid != null)
            builder.gid(record.file.gid);

        if (record.file.atime != null)
            builder.atime(record.file.atime);

        if (record.file.mtime != null)
            builder.mtime(record.file.mtime);

        if (record.file.ctime != null)
            builder.ctime(record.file.ctime);

        // A digest is carried over only when the source holds exactly one. It is always labelled
        // SHA-256, whatever algorithm the source digest named.
        if (record.getDigest() != null)
            builder.digests(Collections.singletonList(new Digest.Builder().algo(DigestAlgorithm.DIGEST_ALGORITHM_SHA256).digest(ByteString.of(record.getDigest())).build()));

        return builder.build();
    }

    /**
     * Returns null both for no digests and for two or more.
     */
    private byte[] getDigest() {
        if (file.digests.size() == 1) {
            return file.digests.get(0).digest.toByteArray();
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FileRecord that = (FileRecord) o;
        return this.file.equals(that.file);
    }

    @Override
    public int hashCode() {
        // Hashes only the File, to match equals.
        return new HashCodeBuilder(351, 6447).append(this.file).toHashCode();
    }
}
