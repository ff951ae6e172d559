/*
 * Activity lifecycle callbacks, plus one extra hook for when the app is closed.
 */
package app.hiya.push;

import android.app.Application;

public interface ActivityTracker extends Application.ActivityLifecycleCallbacks {
    void onAppClosed();
}
