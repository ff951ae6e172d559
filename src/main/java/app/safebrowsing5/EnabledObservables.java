/*
 * Supplies two RxJava Observable streams of Boolean values, for active and inactive.
 */
package app.safebrowsing5;

import rx.Observable;

public interface EnabledObservables {
    Observable<Boolean> observeActive();
    Observable<Boolean> observeInactive();
}
