package app.breach6;

import java.util.List;

import rx.Observable;

/**
 * Reads come back as Observables, and deleteBreach returns an rx.Completable rather than a plain value.
 */
public interface BreachRepository {
  Observable<Boolean> observeBreached(String id);

  Observable<List<BreachItem>> getBreaches();

  rx.Completable deleteBreach(String id);
}
