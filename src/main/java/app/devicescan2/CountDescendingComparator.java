/*
 * Orders ThreatModel items by threatCount from highest to lowest, by passing the second argument
 * first to ComparisonUtils.compareNullable.
 */
package app.devicescan2;

import java.util.Comparator;

import ordering.ComparisonUtils;

public final class CountDescendingComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonUtils.compareNullable(((ThreatModel) obj2).threatCount, ((ThreatModel) obj).threatCount);
    }
}
