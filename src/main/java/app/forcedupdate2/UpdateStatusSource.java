/*
 * Exposes an update-action subject and an Observable of Boolean enabled values.
 */
package app.forcedupdate2;

import rx.Observable;

public interface UpdateStatusSource {
    rx.subjects.BehaviorSubject getUpdateAction();
    Observable<Boolean> observeEnabled();
}
