/*
 * Immutable value implementation of AppRatingTriggerDetails whose equality, hash and text form all
 * come from version, trigger type and timestamp.
 */
package app.rating;

import app.animation.TypographyHelpers;

public final class AppRatingTriggerDetailsImpl extends AppRatingTriggerDetails {
    public final String appVersion;
    public final RatingTrigger triggerType;
    public final long timeStamp;

    public AppRatingTriggerDetailsImpl(String appVersion, RatingTrigger ratingTrigger, long timeStamp) {
        this.appVersion = appVersion;
        this.triggerType = ratingTrigger;
        this.timeStamp = timeStamp;
    }

    @Override
    public final String getAppVersion() {
        return this.appVersion;
    }

    @Override
    public final long getTimeStamp() {
        return this.timeStamp;
    }

    @Override
    public final RatingTrigger getTriggerType() {
        return this.triggerType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AppRatingTriggerDetails)) {
            return false;
        }
        AppRatingTriggerDetails ratingTriggerDetails = (AppRatingTriggerDetails) obj;
        return this.appVersion.equals(ratingTriggerDetails.getAppVersion()) && this.triggerType.equals(ratingTriggerDetails.getTriggerType()) && this.timeStamp == ratingTriggerDetails.getTimeStamp();
    }

    @Override
    public final int hashCode() {
        int iHashCode = (((this.appVersion.hashCode() ^ 1000003) * 1000003) ^ this.triggerType.hashCode()) * 1000003;
        long j = this.timeStamp;
        return ((int) (j ^ (j >>> 32))) ^ iHashCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AppRatingTriggerDetails{appVersion=");
        sb.append(this.appVersion);
        sb.append(", triggerType=");
        sb.append(this.triggerType);
        sb.append(", timeStamp=");
        return TypographyHelpers.appendLongString(sb, this.timeStamp, "}");
    }
}
