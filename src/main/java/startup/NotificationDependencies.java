/*
 * Bundles the analytics listener, store launcher, build info, update-status source and intent
 * handler into one object that only keeps these references.
 */
package startup;

import app.analytics.AnalyticsListener;
import app.config2.BuildInfo2;
import settings.nav.AppStoreLauncher;
import app.forcedupdate2.UpdateStatusSource;

import com.peltara.plugin.notifications.internal.BaseIntentHandler;
import com.peltara.plugin.notifications.internal.IntentHandler;

public final class NotificationDependencies {
    public final AnalyticsListener analyticsListener;
    public final AppStoreLauncher appStoreLauncher;
    public final BuildInfo2 buildInfo;
    public final UpdateStatusSource updateStatusSource;
    public final BaseIntentHandler intentHandler;

    /**
     * The intent handler arrives as an IntentHandler but is stored as BaseIntentHandler, so
     * IntentHandler must stay assignable to it.
     */
    public NotificationDependencies(AnalyticsListener analyticsListener, AppStoreLauncher appStoreLauncher, BuildInfo2 buildInfo2, UpdateStatusSource updateStatusSource, IntentHandler intentHandler) {
        this.analyticsListener = analyticsListener;
        this.appStoreLauncher = appStoreLauncher;
        this.buildInfo = buildInfo2;
        this.updateStatusSource = updateStatusSource;
        this.intentHandler = intentHandler;
    }
}
