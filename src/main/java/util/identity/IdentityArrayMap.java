/*
 * Map keyed by object identity, stored as two parallel arrays kept sorted by
 * System.identityHashCode of each key. indexOfIdentity binary-searches for the hash, then scans
 * neighbours with the same hash for the exact reference, returning its index or minus the
 * insertion point minus one. get reads the value at that index; put overwrites in place, or shifts
 * later entries right to insert, doubling both arrays when they are full.
 */
package util.identity;

import app.util.iter.ArrayUtils;

public final class IdentityArrayMap<Key, Value> {

    /**
     * keys[i] pairs with values[i], and only the first size slots hold entries.
     */
    public Object[] keys = new Object[16];
    public Object[] values = new Object[16];

    public int size;

    public final int indexOfIdentity(final Object key) {
        final int hash = System.identityHashCode(key);

        final int size = this.size;
        // binary search for the correct hash.
        int lo = 0;
        int hi = size - 1;

        Object[] keys = this.keys;
        while (lo <= hi) {
            // The unsigned shift halves the sum correctly even if lo + hi exceeds
            // Integer.MAX_VALUE.
            final int mid = (lo + hi) >>> 1;
            final Object midVal = keys[mid];
            final int midHash = System.identityHashCode(midVal);

            if (midHash < hash) {
                lo = mid + 1;
            } else if (midHash > hash) {
                hi = mid - 1;
            } else {
                // we don't know which of the potentially several entries with the same hash is identity equal to
                // `key` so we check each until we find it.
                if (key == midVal) return mid;
                // search previous elements
                for (int j = mid - 1; j > -1; j--) {
                    final Object value = keys[j];
                    if (value == key) return j;
                    // Entries with equal hash sit next to each other, so the backward scan stops
                    // at the first different hash.
                    if (System.identityHashCode(value) != hash) break;
                }
                // search following elements
                for (int j = mid + 1; j < size; j++) {
                    final Object value = keys[j];
                    if (value == key) return j;
                    // Reaching a different hash means the key is absent; j is where it would be
                    // inserted, encoded negative.
                    if (System.identityHashCode(value) != hash) return -j - 1;
                }
                // arrived at the end.
                return -size - 1;
            }
        }

        // On a miss, lo is the insertion point, encoded negative so index 0 still reads as a miss;
        // e.g. lo 3 returns -4.
        return -lo - 1;
    }

    public final Value get(final Key key) {
        final int index = indexOfIdentity(key);
        // A missing key and a key mapped to null both return null.
        if (index >= 0) {
            return (Value) values[index];
        }
        return null;
    }

    public final void put(final Object key, final ValueSet value) {
        Object[] oldKeys = keys;
        Object[] oldValues = values;
        int size = this.size;
        final int index = indexOfIdentity(key);

        if (index >= 0) {
            // The key is already present, so only its value changes and size stays the same.
            oldValues[index] = value;
        } else {
            // insertion point encoded by the search as -(ii + 1)
            final int ii = -index - 1;
            int newSize = size + 1;

            Object[] newKeys;
            Object[] newValues;

            // should we grow the arrays
            if (size == oldKeys.length) {
                // Full arrays double, e.g. from 16 to 32 slots on the seventeenth insert.
                newKeys = new Object[size * 2];
                newValues = new Object[size * 2];
            } else {
                newKeys = oldKeys;
                newValues = oldValues;
            }

            // insert the new value
            ArrayUtils.copyInto(ii + 1, ii, size, oldKeys, newKeys);
            if (oldKeys != newKeys) {
                ArrayUtils.copyRange(oldKeys, newKeys, 0, ii, 6);
            }
            // The key lands at the insertion point, keeping keys ordered by identity hash for the
            // binary search.
            newKeys[ii] = key;
            this.keys = newKeys;

            ArrayUtils.copyInto(ii + 1, ii, size, oldValues, newValues);
            if (oldValues != newValues) {
                ArrayUtils.copyRange(oldValues, newValues, 0, ii, 6);
            }
            newValues[ii] = value;
            this.values = newValues;

            // Size grows only after both arrays hold the new entry.
            this.size = newSize;
        }
    }
}
