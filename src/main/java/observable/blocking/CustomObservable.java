/*
 * Abstract Observable base that hands its OnSubscribe to the parent and makes subclasses implement
 * subscribeActual with a Subscription callback.
 */
package observable.blocking;

import app.rx.functions.Action1;
import reactive.observers.Subscription;
import rx.Observable;

public abstract class CustomObservable<T> extends Observable<T> {
    public CustomObservable(Observable.OnSubscribe onSubscribe) {
        super(onSubscribe);
    }

    public abstract void subscribeActual(Action1<? super Subscription> action1);
}
