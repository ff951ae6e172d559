/*
 * Extends StateSource with a synchronous active flag and Boolean streams for activity and changes.
 */
package app.injection;

import app.dashboard.segment.StateSource;

import rx.Observable;

public interface StatusProvider extends StateSource {
    boolean isActive();

    Observable<Boolean> observeActive();

    Observable<Boolean> observeChanges();
}
