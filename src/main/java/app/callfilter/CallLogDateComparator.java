/*
 * Orders CallLogDTO entries by getUtcTimestamp with the arguments swapped, giving the reverse of
 * compareNullable's order; elements of any other type fail the cast.
 */
package app.callfilter;

import com.quavidex.client.companion.api.data.dto.CallLogDTO;

import java.util.Comparator;

public final class CallLogDateComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return ordering.ComparisonUtils.compareNullable(((CallLogDTO) second).getUtcTimestamp(), ((CallLogDTO) first).getUtcTimestamp());
    }
}
