/*
 * Tells whether a given RatingTrigger is eligible, as a single boolean check.
 */
package app.rating;

public interface RatingTriggerPredicate {
    boolean isEligible(RatingTrigger ratingTrigger);
}
