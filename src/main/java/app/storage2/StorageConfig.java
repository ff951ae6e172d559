/*
 * Groups the Application, a PendingIntentFactory and a BuildInfo2 in final fields. Go by type: the
 * field named settings holds the PendingIntentFactory, and eventLogger holds the BuildInfo2.
 */
package app.storage2;

import android.app.Application;

import app.config2.BuildInfo2;
import app.notification3.PendingIntentFactory;

public final class StorageConfig {

    public final Application application;
    public final PendingIntentFactory settings;
    public final BuildInfo2 eventLogger;

    public StorageConfig(Application application, PendingIntentFactory settings, BuildInfo2 eventLogger) {
        this.application = application;
        this.settings = settings;
        this.eventLogger = eventLogger;
    }
}
