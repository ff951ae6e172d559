/*
 * Gives the same descending order as DateDescComparator: rhs's date goes first into
 * compareNullable, and arguments that are not Timestamped throw ClassCastException.
 */
package app.calllog5;

import java.util.Comparator;

import ordering.ComparisonUtils;

// Orders newest date first.
public final class NewestFirstComparator<T> implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        return ComparisonUtils.compareNullable(((Timestamped) rhs).getDate(), ((Timestamped) lhs).getDate());
    }
}
