/*
 * Comparator for sorting AppSecurityResult entries by their date timestamps.
 */
package app.scan6;

import com.peltara.appssecurity.security.AppSecurityResult;

import java.util.Comparator;

import ordering.ComparisonUtils;

public final class ScanDateComparator<T> implements Comparator {
    // Newest first.
    @Override
    public final int compare(Object o1, Object o2) {
        // Arguments are read in swapped order, so dates of 1000 ms and 2000 ms compare with the
        // 2000 ms entry first; an argument that is not an AppSecurityResult throws
        // ClassCastException, and a null date throws NullPointerException.
        return ComparisonUtils.compareNullable(
                ((AppSecurityResult) o2).getDate().getTime(),
                ((AppSecurityResult) o1).getDate().getTime());
    }
}
