/*
 * Supplies SafeBrowsingSwitchState values to observers as an Observable stream.
 */
package app.safebrowsing2;

import rx.Observable;

public interface SafeBrowsingStateSource {
    Observable<SafeBrowsingSwitchState> stateStream();
}
