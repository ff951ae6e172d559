/*
 * Supplies field and parameter maps and an Observable that signals changes.
 */
package app.analytics6;

import java.util.LinkedHashMap;

import rx.Observable;

public interface ConfigSource {
    LinkedHashMap getFields();

    LinkedHashMap getParams();

    Observable<Void> observeChanges();
}
