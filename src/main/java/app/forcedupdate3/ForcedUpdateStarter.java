/*
 * On each execute, reads the stored forced_update_app_version (default 0) and the installed
 * versionCode into public fields. It then subscribes to the repository's observeEnabled stream,
 * passing the stream to x with a SwitchingCallable and then to T with an ActionDispatcher that
 * holds this instance.
 */
package app.forcedupdate3;

import android.content.SharedPreferences;

import app.analytics.AnalyticsListener;
import app.config2.BuildInfo2;
import app.di.providers.SwitchingCallable;
import app.forcedupdate2.UpdateStatusSource;
import app.init2.Callback;
import app.notifications.ActionDispatcher;

public final class ForcedUpdateStarter implements Callback {
    /**
     * Both stay 0 until execute has run at least once.
     */
    public int forcedUpdateVersion;
    public int currentVersion;
    public final AnalyticsListener tracker;
    public final UpdateStatusSource updateRepository;
    public final SharedPreferences preferences;
    public final BuildInfo2 appInfo;

    public ForcedUpdateStarter(AnalyticsListener tracker,
                               UpdateStatusSource updateRepository,
                               SharedPreferences preferences,
                               BuildInfo2 appInfo) {
        this.tracker = tracker;
        this.updateRepository = updateRepository;
        this.preferences = preferences;
        this.appInfo = appInfo;
    }

    @Override
    public final void execute() {
        forcedUpdateVersion = preferences.getInt("forced_update_app_version", 0);
        currentVersion = appInfo.versionCode;
        updateRepository.observeEnabled()
                .x(new SwitchingCallable(11))
                .T(new ActionDispatcher(
                  this, 14));
    }

}
