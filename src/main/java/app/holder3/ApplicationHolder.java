/*
 * Wraps the Android Application instance so it can be passed around as one value.
 */
package app.holder3;

import android.app.Application;

public final class ApplicationHolder {
    public final Application application;

    public ApplicationHolder(Application application) {
        this.application = application;
    }
}
