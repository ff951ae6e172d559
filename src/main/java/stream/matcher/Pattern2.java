/*
 * Holds one searchable byte pattern with its precomputed rolling hash, its attached elements and
 * its hit listeners. Equality compares bytes, hash and elements but not listeners, and hashCode
 * returns the stored hash, so equal patterns always hash alike. toString hex-dumps the bytes, so
 * bytes must be set first.
 */
package stream.matcher;

import app.archive.ByteUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class Pattern2 {
    public ArrayList listeners;
    public byte[] bytes;
    public int hash;
    public PatternElement[] slots;

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Pattern2)) {
            return false;
        }
        Pattern2 p = (Pattern2) other;
        return Arrays.equals(this.bytes, p.bytes) &&
                this.hash == p.hash &&
                Arrays.equals(this.slots, p.slots);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        byte[] arr = this.bytes;
        return ByteUtils.hexDumpBytes(true, arr, arr.length, arr.length);
    }
}
