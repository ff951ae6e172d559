/*
 * Declares one operation that injects dependencies into a given Android Activity.
 */
package app.activity.inject;

import android.app.Activity;

public interface ActivityInjector {

    void inject(Activity activity);
}
