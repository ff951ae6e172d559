/*
 * Supplies a stream of RatingTrigger values through one Observable getter.
 */
package app.rating;

import rx.Observable;

public interface RatingTriggerSource {
    Observable<RatingTrigger> getTriggers();
}
