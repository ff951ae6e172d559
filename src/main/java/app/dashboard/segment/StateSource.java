/*
 * Supplies ProtectionState values to observers as an Observable stream.
 */
package app.dashboard.segment;

import rx.Observable;

public interface StateSource {
    Observable<ProtectionState> observeState();
}
