/*
 * Declares a source that exposes a level and a score as integer Observables, plus a refresh call.
 */
package app.ralvevex.permission;

import rx.Observable;

public interface RalveVexDataSource {

    Observable<Integer> observeLevel();

    Observable<Integer> observeScore();

    void refresh();
}
