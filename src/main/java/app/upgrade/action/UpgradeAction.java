/*
 * Declares an upgrade step exposed as an rx Observable of Void, so its items carry no data.
 */
package app.upgrade.action;

import rx.Observable;

public interface UpgradeAction {

    Observable<Void> execute();
}
