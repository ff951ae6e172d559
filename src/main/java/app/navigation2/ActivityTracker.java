/*
 * Gives the current Activity once attached to an Application.
 */
package app.navigation2;

import android.app.Activity;
import android.app.Application;

public interface ActivityTracker {
    Activity getCurrentActivity();

    void attachApplication(Application application);
}
