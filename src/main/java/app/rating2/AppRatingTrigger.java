/*
 * Decides whether a rating prompt may be shown and, when it may, records the trigger at once.
 * isEligible reads the stored RatingState and the last trigger's app version and timestamp from a
 * RatingStateStore, and compares them with the current build's versionName. On a yes it calls
 * triggerRating, which saves new trigger details stamped with the current time and moves the state
 * to TRIGGERED. Every true result has already written to the store.
 */
package app.rating2;

import app.animation.Messages;

import com.peltara.shaded.slf4j.Logger;

import app.config2.BuildInfo2;
import app.rating.AppRatingTriggerDetailsImpl;
import app.rating.RatingState;
import app.rating.RatingStateStore;
import app.rating.RatingTrigger;
import app.rating.RatingTriggerPredicate;
import features.FeatureGroup;
import com.peltara.shaded.slf4j.LoggerFactory;
import timing.Clock;

public final class AppRatingTrigger implements RatingTriggerPredicate {
    public final BuildInfo2 appInfo;
    public final Clock clock;
    public final FeatureGroup featureToggle;
    public final Logger logger;
    public final RatingStateStore ratingStorage;

    public AppRatingTrigger(RatingStateStore ratingStateStore, BuildInfo2 buildInfo, Clock clock, FeatureGroup featureGroup) {
        int i = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(AppRatingTrigger.class.getName());
        this.ratingStorage = ratingStateStore;
        this.appInfo = buildInfo;
        this.clock = clock;
        this.featureToggle = featureGroup;
    }

    @Override // app.rating.RatingTriggerPredicate
    public final boolean isEligible(RatingTrigger ratingTrigger) {
        RatingStateStore ratingStateStore = this.ratingStorage;
        RatingState state = ratingStateStore.getState();
        RatingState ratingState = RatingState.DONE;
        Logger logger = this.logger;
        BuildInfo2 buildInfo = this.appInfo;
        // DONE stays closed unless three things hold: the feature group is enabled, the stored
        // version differs from the current one, and the last trigger is old enough. For example, a
        // trigger 200 days old made on 1.0 while 1.1 runs passes, but the same age on 1.1 does
        // not.
        if (state == ratingState) {
            if (this.featureToggle.isEnabled() && !ratingStateStore.getTrigger().appVersion.equals(buildInfo.versionName)) {
                long timeStamp = ratingStateStore.getTrigger().timeStamp;
                this.clock.getClass();
                // Prompt again for a new version once 180 days have passed since the last trigger
                if (System.currentTimeMillis() - timeStamp > 15552000000L) {
                    triggerRating(ratingTrigger);
                    return true;
                }
            }
            logger.getClass();
            return false;
        } else if (state != RatingState.DEFERRED || !ratingStateStore.getTrigger().appVersion.equals(buildInfo.versionName)) {
            triggerRating(ratingTrigger);
            return true;
        } else {
            logger.getClass();
            return false;
        }
    }

    /**
     * A null versionName or trigger throws NullPointerException before anything is written.
     */
    public final void triggerRating(RatingTrigger ratingTrigger) {
        BuildInfo2 buildInfo = this.appInfo;
        String str = buildInfo.versionName;
        if (str != null) {
            if (ratingTrigger != null) {
                this.clock.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                byte b = (byte) (0 | 1);
                if (b == 1) {
                    AppRatingTriggerDetailsImpl appRatingTriggerDetailsImpl = new AppRatingTriggerDetailsImpl(str, ratingTrigger, currentTimeMillis);
                    RatingStateStore ratingStateStore = this.ratingStorage;
                    // Details are written before the state, so a subscriber reacting to TRIGGERED
                    // from SharedPrefsRatingStorage can already read the new trigger.
                    ratingStateStore.setTrigger(appRatingTriggerDetailsImpl);
                    ratingStateStore.setState(RatingState.TRIGGERED);
                    return;
                }
                StringBuilder builder = new StringBuilder();
                if ((b & 1) == 0) {
                    builder.append(" timeStamp");
                }
                throw new IllegalStateException(Messages.concat("Missing required properties:", builder));
            }
            throw new NullPointerException("Null triggerType");
        }
        throw new NullPointerException("Null appVersion");
    }
}
