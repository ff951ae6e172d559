/*
 * Exposes a single RxJava Observable of untyped events through getEvents.
 */
package app.callfilter;

import io.reactivex.rxjava3.core.Observable;

public interface ItemsProvider {
    Observable<Object> getEvents();
}
