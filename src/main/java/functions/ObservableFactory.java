package functions;

import rx.Observable;
import rx.functions.Func0;

/**
 * Makes the observable that Observable.defer subscribes to, when something subscribes.
 */
public interface ObservableFactory<T> extends Func0<Observable<T>> {
}
