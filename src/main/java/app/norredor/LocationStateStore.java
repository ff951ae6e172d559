/*
 * Applies upgrade directions, checks whether a transition is allowed, and exposes an Observable of
 * directions.
 */
package app.norredor;

import rx.Observable;

public interface LocationStateStore {
    void apply(UpgradeDirection upgradeDirection);

    boolean canTransition(UpgradeDirection upgradeDirection);

    Observable<UpgradeDirection> observeActions();
}
