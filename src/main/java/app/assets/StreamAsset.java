/*
 * Base for assets whose content is read through a pooled StreamBuffer supplied by subclasses in
 * getBuffer. Size and digest are read from that buffer, so they are valid only between getBuffer
 * and close; outside that window both methods throw IllegalStateException.
 */
package app.assets;

import java.io.IOException;
import java.security.MessageDigest;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import filetype.FileType;

public abstract class StreamAsset extends AbstractAsset {
    public static final com.peltara.shaded.slf4j.Logger LOG = com.peltara.shaded.slf4j.LoggerFactory.getLogger(StreamAsset.class);

    public final FileType type;

    public final int bufferSize;

    public PooledStreamBuffer buffer;


    public StreamAsset(String uri, int bufferSize, FileType type) {
        super(uri);
        this.bufferSize = bufferSize;
        this.type = type;
    }

    public abstract PooledStreamBuffer getBuffer() throws IOException;

    @Override
    public void close() {
        buffer = null;
    }

    public FileType getType() {
        return this.type;
    }

    public long getSize() {
        if (buffer == null) throw new IllegalStateException("StreamBuffer is not valid.");
        // position counts the bytes read from the stream so far, not the stream's total length.
        return buffer.position;
    }

    public byte[] getDigest() {
        if (buffer == null) throw new IllegalStateException("StreamBuffer is not valid.");
        MessageDigest digest = buffer.digest;
        if (digest == null) throw new IllegalStateException("Hash requested, but hashing was not requested.");
        // MessageDigest.digest() finishes and resets the digest, so the result is cached; a second
        // digest() call would hash nothing.
        if (buffer.digestBytes == null) {
            buffer.digestBytes = digest.digest();
        }
        return buffer.digestBytes;
    }

    /**
     * Uses a subset of the fields compared in equals, so equal assets always have equal hashes.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder(45, 1495)
                .append(uri)
                .append(bufferSize)
                .append(type)
                .toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof StreamAsset)) return false;

        StreamAsset other = (StreamAsset) obj;
        // The exact class must match as well, so two different subclasses with the same URI are
        // never equal.
        return new EqualsBuilder()
                .append(this.getClass(), other.getClass())
                .append(type, other.type)
                .append(bufferSize, other.bufferSize)
                .append(uri, other.uri)
                .append(parent, other.parent)
                .isEquals();
    }

}
