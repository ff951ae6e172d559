/*
 * Storage contract for the current rating state and trigger, with a clear operation and a state
 * subject.
 */
package app.rating;

import app.reactive.ValueSubject;

public interface RatingStateStore {
    void setTrigger(AppRatingTriggerDetailsImpl appRatingTriggerDetailsImpl);

    void setState(RatingState ratingState);

    ValueSubject getStateSubject();

    AppRatingTriggerDetailsImpl getTrigger();

    void clear();

    RatingState getState();
}
