/*
 * Supplies an RxJava Observable of Unit values, for signals that carry no data.
 */
package downgrade;

import kotlin.Unit;

import rx.Observable;

public interface UnitObservableSource {

    Observable<Unit> observeUnit();
}
