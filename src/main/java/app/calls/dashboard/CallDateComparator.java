/*
 * Orders call log items by call date, handing the second item's date to mq0.a_2.a before the first
 * item's, so that helper receives the arguments in swapped order.
 */
package app.calls.dashboard;

import java.util.Comparator;
import java.util.Date;

import hiya.calls.model.CallLogItem2;
import hiya.calls.model.CallTime;

public final class CallDateComparator<T> implements Comparator {

	@Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
		// Both arguments must be CallLogItem2 or the cast throws ClassCastException; a missing
		// CallTime becomes a null date passed on to the helper.
		CallTime time = ((CallLogItem2) obj2).getTime();
		Date date = time != null ? time.getTimeOfCall() : null;
		CallTime time2 = ((CallLogItem2) obj).getTime();
		return mq0.a_2.a(date, time2 != null ? time2.getTimeOfCall() : null);
	}
}
