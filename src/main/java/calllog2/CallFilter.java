/*
 * Contract that takes call log items and a set of query strings and emits the resulting list as an
 * Observable.
 */
package calllog2;

import hiya.calls.model.CallLogItem2;

import java.util.List;
import java.util.Set;

import rx.Observable;

public interface CallFilter {

    Observable<List<CallLogItem2>> filterCallers(List<CallLogItem2> callItems, Set<String> searchQuery);
}
