/*
 * Holds two shared inclusive integer ranges with step 1, from 3 to 15 and from 1 to 2, built once
 * when the class loads.
 */
package app.calls.filter;

import kotlin.ranges.IntRange;

public final class LengthRanges {
    public static final IntRange lengthRange;
    public static final IntRange shortRange;
    
    static {
        lengthRange = new IntRange(3, 15, 1);
        shortRange = new IntRange(1, 2, 1);
        new IntRange(3, 17, 1);
    }
}
