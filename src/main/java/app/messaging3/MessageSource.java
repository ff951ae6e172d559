/*
 * Exposes a stream of string messages for observers to subscribe to.
 */
package app.messaging3;

import rx.Observable;

public interface MessageSource {
    Observable<String> observeMessages();
}
