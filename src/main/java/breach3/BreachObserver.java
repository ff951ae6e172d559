package breach3;

import rx.Observable;

/**
 * Change notifications come as an untyped rx Observable.
 */
public interface BreachObserver {
    Observable observeChanges();
}
