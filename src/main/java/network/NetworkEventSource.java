/*
 * Publishes network descriptions as an rx Observable of NetworkInfo2 through its single observe
 * method.
 */
package network;

import rx.Observable;

public interface NetworkEventSource {
    Observable<NetworkInfo2> observe();
}
