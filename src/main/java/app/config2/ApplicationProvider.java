/*
 * Lets a component hand out the Android Application instance.
 */
package app.config2;

import android.app.Application;

public interface ApplicationProvider {
    Application application();
}
