package app.forcedupdate2;

import rx.Observable;

/**
 * Exposes an update action and a stream of Boolean enabled flags.
 */
public interface UpdateStatusSource {
    i11.a_2 getUpdateAction();
    Observable<Boolean> observeEnabled();
}
