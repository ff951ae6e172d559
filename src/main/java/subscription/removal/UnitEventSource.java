/*
 * Exposes an rx Observable of kotlin Unit values as bare signals.
 */
package subscription.removal;

import kotlin.Unit;

import rx.Observable;

public interface UnitEventSource {
    Observable<Unit> observe();
}
