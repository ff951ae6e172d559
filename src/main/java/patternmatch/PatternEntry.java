/*
 * Holds one entry that is reported when a pattern matches. It stores an index and offset read from
 * pattern data, plus the start bound, end bound and flag shared by every entry of the same pattern
 * record. Equality compares all five values, while the hash uses only offset and index.
 */
package patternmatch;

import crypto.Bound;

/**
 * An entry reported when a pattern matches, together with its start and end bounds.
 */
public final class PatternEntry {
    public final int index;

    public final long offset;
    /**
     * The start bound.
     */
    public final Bound<Integer> starts;
    /**
     * The end bound.
     */
    public final Bound<Integer> ends;

    public final boolean flag;

    public PatternEntry(int index, long offset, Bound<Integer> starts, Bound<Integer> ends, boolean flag, boolean reserved) {
        this.index = index;
        this.offset = offset;
        this.starts = starts;
        this.ends = ends;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        else if (o == null) {
            return false;
        }
        else if (!(o instanceof PatternEntry)) {
            return false;
        }
        PatternEntry other = (PatternEntry)o;
        return this.offset == other.offset && this.index == other.index && this
                .starts.equals((Object)other.starts) && this.ends.equals((Object)other.ends) && this.flag == other.flag;
    }

    @Override
    public final int hashCode() {
        // Equal entries always share offset and index, so leaving bounds and flag out of the hash
        // stays consistent with equals; for example, offset 5 and index 2 give (5 + 31) * 31 + 2 =
        // 1118.
        return ((int)(this.offset ^ (this.offset >>> 32)) + 31) * 31 + this.index;
    }

    @Override
    public final String toString() {
        return index + ":"+ offset + ":" + starts + ":" + ends + ":" + flag;
    }


}
