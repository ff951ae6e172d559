/*
 * Orders phone numbers by how recently each had a blocked call in the stored log, newest first.
 * Each comparison sorts the log newest first with CallDateComparator. For each argument it takes
 * the first blocked entry whose number PhoneUtils.numbersMatch pairs with it, then compares those
 * entries' times. Numbers with no such entry, or whose entry has no time, sort after all others.
 * Compared elements must be HiyaPhoneNumber and log entries CallLogItem2, or the casts throw.
 */
package app.callhistory;

import app.contacts.PhoneUtils;
import app.util.UiExtensionsKt;
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber;
import hiya.calls.model.CallLogItem2;
import hiya.calls.model.CallTime;
import hiya.calls.model.CallType;

import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class RecentCallComparator<T> implements Comparator {
    /**
     * Call log searched on every comparison; it is sorted into a new list each time, so its own
     * order does not matter.
     */
    public final List calls;

    public RecentCallComparator(final List callList) {
        this.calls = callList;
    }

    @Override
    public final int compare(final Object t, final Object t2) {
        Date timeOfCall2 = null;
        // Most recent blocked call for the second number
        final Iterator iterator = kotlin.collections.CollectionsKt.sortedWith((Iterable) this.calls, (Comparator) new CallDateComparator()).iterator();
        Object o;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // Reset before the end check so o ends null when no entry matches.
            o = null;
            if (!hasNext) {
                break;
            }
            final Object next = iterator.next();
            final CallLogItem2 callLogItem2 = (CallLogItem2) next;
            final CallType callType = callLogItem2.getCallType();
            Boolean blocked;
            if (callType != null) {
                blocked = callType.isBlocked();
            } else {
                blocked = null;
            }
            // An entry whose call type is null passes null here; only entries for which
            // unboxOrFalse returns true are matched.
            if (!UiExtensionsKt.unboxOrFalse(blocked)) {
                continue;
            }
            final String phoneNumber = callLogItem2.getPhone().getFullNumber();
            final String fullNumber = ((HiyaPhoneNumber) t2).getFullNumber();
            if (PhoneUtils.INSTANCE.numbersMatch(phoneNumber, fullNumber)) {
                o = next;
                break;
            }
        }
        // timeOfCall ends as the second argument's time; timeOfCall2, filled below, is the first
        // argument's.
        final CallLogItem2 callLogItem3 = (CallLogItem2) o;
        Date timeOfCall;
        if (callLogItem3 != null) {
            final CallTime time = callLogItem3.getTime();
            timeOfCall = null;
            if (time != null) {
                timeOfCall = time.getTimeOfCall();
            }
        } else {
            timeOfCall = null;
        }
        // Most recent blocked call for the first number
        Object o2 = null;
        final Iterator iterator2 = kotlin.collections.CollectionsKt.sortedWith((Iterable) this.calls, (Comparator) new CallDateComparator()).iterator();
        while (iterator2.hasNext()) {
            final Object next2 = iterator2.next();
            final CallLogItem2 callLogItem4 = (CallLogItem2) next2;
            final CallType callType2 = callLogItem4.getCallType();
            Boolean blocked2;
            if (callType2 != null) {
                blocked2 = callType2.isBlocked();
            } else {
                blocked2 = null;
            }
            if (!UiExtensionsKt.unboxOrFalse(blocked2)) {
                continue;
            }
            final String phoneNumber2 = callLogItem4.getPhone().getFullNumber();
            final String fullNumber2 = ((HiyaPhoneNumber) t).getFullNumber();
            if (PhoneUtils.INSTANCE.numbersMatch(phoneNumber2, fullNumber2)) {
                o2 = next2;
                break;
            }
        }
        final CallLogItem2 callLogItem5 = (CallLogItem2) o2;
        if (callLogItem5 != null) {
            final CallTime time2 = callLogItem5.getTime();
            if (time2 != null) {
                timeOfCall2 = time2.getTimeOfCall();
            }
        }
        // A later time for the first argument gives a negative result. Example: log A blocked
        // 10:00, B blocked 9:00, A blocked 8:00. compare(A, B) finds 9:00 for B and 10:00 for A;
        // compareValues(9:00, 10:00) is negative, so A sorts before B.
        return kotlin.comparisons.ComparisonsKt.compareValues(timeOfCall, timeOfCall2);
    }
}
