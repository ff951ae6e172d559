package patternmatch;

import java.util.ArrayList;
import java.util.Arrays;

import app.crypto.ByteUtils;
import app.crypto.RollingHash;

/** A byte pattern to scan for. */
public final class Pattern2 {
    /** Entries reported when this pattern matches. */
    public PatternEntry[] slots;
    /** Keeps the raw byte content of the pattern. */
    public final byte[] bytes;
    /** Keeps the hash */
    public final int hash;
    /** Listeners notified when this pattern matches. */
    public final ArrayList listeners;

    public Pattern2(byte[] bytes, int minLength) {
        this.listeners = new ArrayList<>();
        this.bytes = bytes;
        // The hash must use the table's minLength as window length, or the window hash rolled in
        // StreamMatcher can never reach this pattern.
        this.hash = new RollingHash(minLength).computeHash(0, bytes);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Pattern2) {
            Pattern2 other = (Pattern2) o;
            // Equal patterns must have equal hash by this check, so hashCode() can return hash
            // alone.
            return Arrays.equals(this.bytes, other.bytes) && this.hash == other.hash && Arrays.equals(slots, other.slots);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return ByteUtils.hexDumpBytes(true, bytes, bytes.length, bytes.length);
    }
}
