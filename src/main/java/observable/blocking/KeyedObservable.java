/*
 * Observable that carries a fixed key, set once at construction, alongside its subscribe
 * behaviour.
 */
package observable.blocking;

import rx.Observable;

public class KeyedObservable<K, T> extends Observable<T> {
    public final K key;

    public KeyedObservable(K key, Observable.OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
        this.key = key;
    }
}
