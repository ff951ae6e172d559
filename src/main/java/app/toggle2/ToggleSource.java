/*
 * Reports an enabled flag now through isEnabled and over time as an Observable.
 */
package app.toggle2;

import rx.Observable;

public interface ToggleSource {

  boolean isEnabled();

  Observable<Boolean> observeEnabled();
}
