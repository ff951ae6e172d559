package breach3;

import rx.Observable;

/**
 * The breach data, again each time it changes.
 */
public interface BreachObserver {
    Observable<BreachData> observeChanges();
}
