/*
 * Snapshot metadata carrying a single byte count, fixed at construction.
 */
package app.cache2;

public final class ByteCountMetadata extends Snapshot.Metadata2 {
    public final int byteCount;

    public ByteCountMetadata(int i) {
        this.byteCount = i;
    }
}
