/*
 * Interface exposing PlanCharges events as a single RxJava Observable stream.
 */
package app.events3;

import rx.Observable;

public interface EventSource {

    Observable<PlanCharges> events();
}
