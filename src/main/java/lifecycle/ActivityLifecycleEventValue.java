/*
 * Immutable value form of ActivityLifecycleEvent holding an activity and a required state. equals
 * and hashCode are defined over both fields.
 */
package lifecycle;

import android.app.Activity;

public final class ActivityLifecycleEventValue extends ActivityLifecycleEvent {
  public final Activity activity;
  public final ActivityLifecycleEvent.ActivityLifecycleState type;

  /**
   * The activity may be null, but a null state throws NullPointerException("Null type") after the
   * activity has been stored.
   */
  public ActivityLifecycleEventValue(Activity activity, ActivityLifecycleEvent.ActivityLifecycleState activityLifecycleState) {
    this.activity = activity;
    if (activityLifecycleState != null) {
      this.type = activityLifecycleState;
      return;
    }
    throw new NullPointerException("Null type");
  }

  public Activity getActivity() {
    return this.activity;
  }

  public ActivityLifecycleEvent.ActivityLifecycleState getType() {
    return this.type;
  }

  public String toString() {
    return "ActivityLifecycleEvent{activity=" + this.activity + ", type=" + this.type + "}";
  }

  /**
   * Matches any ActivityLifecycleEvent through its getters, not only this class. Two null
   * activities count as equal, and the states are compared with equals.
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ActivityLifecycleEvent)) {
      return false;
    }
    ActivityLifecycleEvent activityLifecycleEvent = (ActivityLifecycleEvent) obj;
    Activity ownActivity = this.activity;
    return (ownActivity == null ? activityLifecycleEvent.getActivity() == null : ownActivity.equals(activityLifecycleEvent.getActivity())) && this.type.equals(activityLifecycleEvent.getType());
  }

  /**
   * Mixes the activity hash (0 when null) with the state hash using the multiplier 1000003, so
   * events that are equal hash alike. With a null activity the result is ((0 ^ 1000003) * 1000003)
   * ^ type.hashCode().
   */
  public int hashCode() {
    Activity ownActivity = this.activity;
    return ((((ownActivity == null ? 0 : ownActivity.hashCode()) ^ 1000003) * 1000003) ^ this.type.hashCode());
  }
}
