/*
 * Orders int arrays by ascending first element; each array needs at least one element.
 */
package intarray;

import java.util.Comparator;

public final class IntArrayFirstComparator implements Comparator<int[]> {
    @Override
    public final int compare(int[] first, int[] second) {
        return first[0] - second[0];
    }
}
