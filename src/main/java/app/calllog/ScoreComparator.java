/*
 * Orders Report2 values by timestamp through compareNullable, passing the second argument first,
 * which reverses that helper's order.
 */
package app.calllog;

import java.util.Comparator;

import hiya.calls.model.Report2;
import ordering.ComparisonUtils;

public final class ScoreComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ComparisonUtils.compareNullable(((Report2) second).getTimestamp(), ((Report2) first).getTimestamp());
    }
}
