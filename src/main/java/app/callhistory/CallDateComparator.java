/*
 * Sorts CallLogItem2 entries newest first by passing the second entry's time before the first's to
 * compareValues. A missing CallTime or time of call counts as null. compareValues ranks null
 * lowest, so undated entries land after every dated one.
 */
package app.callhistory;

import hiya.calls.model.CallLogItem2;
import hiya.calls.model.CallTime;

import java.util.Comparator;
import java.util.Date;

public final class CallDateComparator<T> implements Comparator {
    @Override
    public final int compare(final Object t, final Object t2) {
        final CallTime time = ((CallLogItem2) t2).getTime();
        Date timeOfCall = null;
        Date timeOfCall2;
        if (time != null) {
            timeOfCall2 = time.getTimeOfCall();
        } else {
            timeOfCall2 = null;
        }
        final CallTime time2 = ((CallLogItem2) t).getTime();
        if (time2 != null) {
            timeOfCall = time2.getTimeOfCall();
        }
        return kotlin.comparisons.ComparisonsKt.compareValues(timeOfCall2, timeOfCall);
    }
}
