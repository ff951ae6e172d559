package app.obdaro;

import rx.Observable;

public interface ThreatStatusSource {
  /**
   * Emits ObdaRoState values as an RxJava 1 Observable.
   */
  Observable<ObdaRoState> observeStatus();
}
