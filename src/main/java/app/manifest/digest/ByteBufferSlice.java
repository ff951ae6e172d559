/*
 * Wraps a region of a shared ByteBuffer and compares regions by the SHA-1 of the bytes each one
 * feeds into a digest, so equals and hashCode depend on content rather than identity. updateDigest
 * and slice both move the parent buffer's position temporarily and restore it in a finally block,
 * so the parent's position is unchanged afterwards. Callers sharing the parent buffer must not use
 * it concurrently with these methods.
 */
package app.manifest.digest;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * A slice of a {@link ByteBuffer} that can produce content hashcode's.
 */
public class ByteBufferSlice implements Digestable {

    public static final Logger LOG = LoggerFactory.getLogger(ByteBufferSlice.class);

    /**
     * The parent buffer, stored as given without copying; updateDigest and slice borrow its
     * position.
     */
    public final ByteBuffer buffer;
    /**
     * Slice size as passed to the constructor; size() adds start to it.
     */
    public final int length;
    /**
     * Absolute index in the parent where the slice begins, taken from the constructor's start
     * argument.
     */
    public final long offset;

    /**
     * Always 0 after construction, so size() equals length and updateDigest begins at offset.
     */
    public final long start;

    /**
     * Construct an instance of the slice.
     *
     * @param buffer the parent {@link ByteBuffer}.
     * @param start the start offset in the parent buffer.
     * @param size the size of the slice.
     */
    public ByteBufferSlice(final ByteBuffer buffer, final int start, final int size) {
        this.buffer = buffer;
        this.length = size;
        this.offset = start;
        this.start = 0L;
    }

    @Override
    public final long size() {
        // Example: new ByteBufferSlice(buf, 16, 8) gives 0 + 8 = 8.
        long size = this.start + this.length;
        return size;
    }

    @Override
    public final void updateDigest(final MessageDigest digest) {
        ByteBuffer byteBuffer = this.buffer;
        int currentPosition = byteBuffer.position();
        try {
            // The long sum is cast to int, and position throws IllegalArgumentException if the
            // value is negative or past the parent's limit.
            byteBuffer.position((int) (this.offset + this.start));
            // MessageDigest.update(ByteBuffer) consumes the bytes from this position up to the
            // parent's limit and advances the position, which the finally block undoes.
            digest.update(byteBuffer);
        } finally {
            byteBuffer.position(currentPosition);
        }
    }

    public final ByteBuffer slice(final int size, final long offset) {
        ByteBuffer byteBuffer = this.buffer;
        int currentPosition = byteBuffer.position();
        try {
            // Example: offset 16 and an argument offset of 4 place the view at parent index 20,
            // and with size 8 it covers indexes 20 to 27.
            byteBuffer.position((int) (offset + this.offset));
            ByteBuffer slice = byteBuffer.slice();
            // limit throws IllegalArgumentException if size exceeds the bytes remaining after that
            // position.
            slice.limit(size);
            // ByteBuffer.slice() does not carry over the parent's byte order, so the order is
            // copied explicitly.
            slice.order(byteBuffer.order());
            return slice;
        } finally {
            byteBuffer.position(currentPosition);
        }
    }

    @Override
    public final boolean equals(final Object thatObject) {
        boolean result = true;
        if (this != thatObject) {
            result = false;
            if (thatObject instanceof Digestable) {
                Digestable digestable = (Digestable) thatObject;
                if ((this == digestable) ||
                        (this.size() == 0 && digestable.size() == 0)) {
                    result = true;
                } else {
                    try {
                        // Each side hashes with its own SHA-1 instance, and equality holds when
                        // the two 20-byte digests match.
                        MessageDigest digestA = MessageDigest.getInstance("SHA-1");
                        this.updateDigest(digestA);
                        byte[] digestOfA = digestA.digest();
                        MessageDigest digestB =
                                MessageDigest.getInstance("SHA-1");
                        digestable.updateDigest(digestB);
                        byte[] digestOfB = digestB.digest();
                        result = (Arrays.equals(digestOfA, digestOfB));
                    } catch (NoSuchAlgorithmException e) {
                        // The checked NoSuchAlgorithmException is rethrown unchecked because
                        // equals cannot declare it.
                        throw new IllegalStateException("Catastrophic error " +
                                "in JCE configuration: " + e.getMessage());
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            this.updateDigest(digest);
            byte[] digestBytes = digest.digest();
            // Arrays.hashCode folds the 20-byte SHA-1 digest into an int, so equal digests give
            // equal codes.
            hashCode = Arrays.hashCode(digestBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("Catastrophic error in JCE " +
                    "configuration: " + e.getMessage());
        }
        return hashCode;
    }

    @Override
    public final String toString() {
        // Example: start 0 and size 8 give "0x0000000000000000 - 0x0000000000000008".
        String result = String.format("0x%016x - 0x%016x", this.start,
                this.size());
        return result;
    }
}
