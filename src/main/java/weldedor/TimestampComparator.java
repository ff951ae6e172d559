/*
 * Compares two AppSecurityResult objects by getTimestamp().getTime(), passing the second before
 * the first to reverse compareNullable's order. Elements of any other type fail the casts with
 * ClassCastException.
 */
package weldedor;

import com.peltara.appssecurity.security.AppSecurityResult;

import java.util.Comparator;

import ordering.ComparisonUtils;

public final class TimestampComparator<T>
implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonUtils.compareNullable(((AppSecurityResult) second).getTimestamp().getTime(), ((AppSecurityResult) first).getTimestamp().getTime());
    }
}
