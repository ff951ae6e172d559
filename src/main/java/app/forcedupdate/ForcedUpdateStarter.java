/*
 * Implements Startable by launching ForcedUpdateActivity from the stored Application context.
 */
package app.forcedupdate;

import actions.Startable;

import android.app.Application;
import android.content.Intent;

import com.peltara.plugin.ui.forcedupdate.ForcedUpdateActivity;

/**
 * Display forced update UI
 */
public final class ForcedUpdateStarter implements Startable {
    public final Application application;

    public ForcedUpdateStarter(Application application) {
        this.application = application;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required here because an Application is not an Activity, and
     * Android refuses to start an activity from such a context without that flag.
     */
    @Override
    public final void start() {
        application.startActivity(new Intent(application, ForcedUpdateActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        );
    }
}
