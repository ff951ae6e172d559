/*
 * Supplies an Observable of pending-state types, selected by one boolean flag.
 */
package app.norredor;

import rx.Observable;

public interface StateSource {
    Observable<PendingStateType> observeState(boolean z);
}
