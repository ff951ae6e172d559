/*
 * Stores breach ids one at a time and streams sets of ids.
 */
package app.breach6;

import java.util.Set;

import rx.Observable;

public interface BreachStore {
  Observable<Set<String>> observeIds();

  void saveBreachId(String id);
}
