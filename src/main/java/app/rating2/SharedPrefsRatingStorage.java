/*
 * Persists the rating state and the last trigger's details in SharedPreferences under four
 * app_rating_ keys, and mirrors state changes into a BehaviorSubject. Writes use apply(). Each
 * write that changes the state then pushes a value to stateSubject: setState pushes the state
 * re-read from preferences, and clear pushes NONE. Reads fill gaps with defaults, so a store that
 * was never written reports NONE and a trigger carrying the current version.
 */
package app.rating2;

import app.animation.Messages;

import android.content.SharedPreferences;

import app.config2.BuildInfo2;
import app.rating.AppRatingTriggerDetailsImpl;
import app.rating.RatingState;
import app.rating.RatingStateStore;
import app.rating.RatingTrigger;
import rx.subjects.BehaviorSubject;

public final class SharedPrefsRatingStorage implements RatingStateStore {
    public final BuildInfo2 appInfo;
    public final SharedPreferences preferences;
    public final BehaviorSubject<RatingState> stateSubject = BehaviorSubject.create();

    public SharedPrefsRatingStorage(SharedPreferences sharedPreferences, BuildInfo2 buildInfo) {
        this.preferences = sharedPreferences;
        this.appInfo = buildInfo;
    }

    @Override // app.rating.RatingStateStore
    public final void setTrigger(AppRatingTriggerDetailsImpl appRatingTriggerDetailsImpl) {
        // The trigger type is saved through toString and read back with RatingTrigger.fromString
        // in getTrigger, so the two must stay symmetric.
        this.preferences.edit().putString("app_rating_app_version", appRatingTriggerDetailsImpl.appVersion).putString("app_rating_trigger_type", appRatingTriggerDetailsImpl.triggerType.toString()).putLong("app_rating_timestamp", appRatingTriggerDetailsImpl.timeStamp).apply();
    }

    @Override // app.rating.RatingStateStore
    public final void setState(RatingState ratingState) {
        this.preferences.edit().putString("app_rating_state", ratingState.toString()).apply();
        // Re-reading means subscribers receive the state as getState parses it back, not the
        // argument itself.
        this.stateSubject.onNext(getState());
    }

    @Override // app.rating.RatingStateStore
    public final AppRatingTriggerDetailsImpl getTrigger() {
        BuildInfo2 buildInfo = this.appInfo;
        SharedPreferences sharedPreferences = this.preferences;
        // Defaults are the current versionName, the NONE trigger and timestamp -1. A null version
        // (nothing stored and versionName null) or a null parsed trigger type throws
        // NullPointerException.
        String string = sharedPreferences.getString("app_rating_app_version", buildInfo.versionName);
        if (string != null) {
            RatingTrigger fromString = RatingTrigger.fromString(sharedPreferences.getString("app_rating_trigger_type", RatingTrigger.NONE.toString()));
            if (fromString != null) {
                long j = sharedPreferences.getLong("app_rating_timestamp", -1L);
                byte b = (byte) (0 | 1);
                if (b == 1) {
                    return new AppRatingTriggerDetailsImpl(string, fromString, j);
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

    @Override // app.rating.RatingStateStore
    public final void clear() {
        this.preferences.edit().remove("app_rating_app_version").remove("app_rating_trigger_type").remove("app_rating_state").remove("app_rating_timestamp").apply();
        this.stateSubject.onNext(RatingState.NONE);
    }

    @Override // app.rating.RatingStateStore
    public final BehaviorSubject getStateSubject() {
        BehaviorSubject<RatingState> behaviorSubject = this.stateSubject;
        // When i0() returns false, the stored state is pushed first, so a subscriber gets a value
        // even before any setState call.
        if (!behaviorSubject.i0()) {
            behaviorSubject.onNext(getState());
        }
        return behaviorSubject;
    }

    @Override // app.rating.RatingStateStore
    public final RatingState getState() {
        return RatingState.fromString(this.preferences.getString("app_rating_state", RatingState.NONE.toString()));
    }
}
