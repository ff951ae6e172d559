/*
 * Finding tag whose equality and hash depend on the array's contents, not its identity, so two
 * keys built from equal byte sequences match in hash-based collections.
 */
package app.assets;

import java.util.Arrays;

import org.apache.commons.lang3.builder.HashCodeBuilder;

import app.archive.ByteUtils;

/**
 * A {@link FindingTag} holding a byte array key.
 */
public final class ByteArrayKey implements FindingTag {
    public final byte[] bytes;

    public ByteArrayKey(byte[] bytes) {
        // The array is stored without copying; changing its bytes afterwards changes this key's
        // hash and equality.
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof ByteArrayKey))
            return false;
        ByteArrayKey other = (ByteArrayKey) obj;
        if (!Arrays.equals(this.bytes, other.bytes))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // HashCodeBuilder appends the array element by element, keeping the hash consistent with
        // Arrays.equals above.
        return new HashCodeBuilder(37, 17).append(this.bytes).hashCode();
    }

    @Override
    public final String toString() {
        // A null array prints as "null"; otherwise every byte goes into the hex dump.
        return this.bytes == null ? "null" : ByteUtils.hexDumpBytes(true, this.bytes, this.bytes.length, 16);
    }
}
