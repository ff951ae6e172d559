/*
 * Abstract rating-trigger value exposing app version, timestamp and trigger type through getters.
 */
package app.rating;

public abstract class AppRatingTriggerDetails {
    public abstract String getAppVersion();

    public abstract long getTimeStamp();

    public abstract RatingTrigger getTriggerType();
}
