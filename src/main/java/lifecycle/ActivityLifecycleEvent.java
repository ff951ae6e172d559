/*
 * Abstract lifecycle event pairing an Activity with one of six lifecycle states.
 */
package lifecycle;

import android.app.Activity;

public abstract class ActivityLifecycleEvent {

    public enum ActivityLifecycleState {
        CREATED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED,
        DESTROYED;
    }

    public abstract Activity getActivity();

    public abstract ActivityLifecycleState getType();

}
