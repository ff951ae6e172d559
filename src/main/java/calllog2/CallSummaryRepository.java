/*
 * Contract for building display rows from call log items, formatting dates and times, and
 * observing call history through an untyped Observable.
 */
package calllog2;

import hiya.calls.model.CallLogItem2;

import java.util.Date;
import java.util.List;

import rx.Observable;

public interface CallSummaryRepository {
    Observable<List<NetworkCallLogRow.NetworkCallLogItem>> getCallSummaries(List<CallLogItem2> callItems);

    String formatDate(Date date);

    String formatTime(Date date);

    Observable observeCallHistory();
}
