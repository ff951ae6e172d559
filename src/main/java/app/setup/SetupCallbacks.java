/*
 * Callback contract with three operations: attaching an Activity, detaching and releasing.
 */
package app.setup;

import android.app.Activity;

public interface SetupCallbacks {
    void attachActivity(Activity activity);

    void detach();

    void release();
}
