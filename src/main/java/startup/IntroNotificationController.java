/*
 * At startup, execute does nothing when the stored preference ForcedUpdate.IntroNotificationShown
 * already equals the build's version code. Otherwise it sets up two subscriptions: one on the
 * update-status stream, and one on filtered activity lifecycle events. Each subscription hands its
 * work to helper objects that receive this controller.
 */
package startup;

import android.app.NotificationManager;
import android.content.SharedPreferences;

import actions.Startable;
import app.config2.BuildInfo2;
import app.forcedupdate.UpdateRequiredCallback;
import app.init2.Callback;
import lifecycle.ActivityLifecycleEvent;
import com.peltara.shaded.slf4j.LoggerFactory;
import notifications.ActionDispatcher;
import app.profile2.ResultMapper;
import snaptoken.SnapActionHandler;
import app.alvovik.StatusMapper;
import app.forcedupdate2.UpdateStatusSource;
import vpn.CallbackDispatcher;

import com.peltara.shaded.slf4j.Logger;

import java.util.Set;

import rx.Observable;
import rx.Scheduler;

public final class IntroNotificationController implements Callback {
    public final Logger logger;
    public final SharedPreferences sharedPreferences;
    public final UpdateStatusSource updateStatusSource;
    public final Scheduler scheduler;
    public final Observable<ActivityLifecycleEvent> lifecycleEvents;
    public final Startable startable;
    public final NotificationManager notificationManager;
    public final BuildInfo2 buildInfo;
    public final Set<UpdateRequiredCallback> callbacks;

    public IntroNotificationController(SharedPreferences sharedPreferences, UpdateStatusSource updateStatusSource, Scheduler scheduler, Observable<ActivityLifecycleEvent> observable, Startable startable, NotificationManager notificationManager, BuildInfo2 buildInfo2, Set<UpdateRequiredCallback> set) {
        // reading the field makes sure LoggerFactory is initialized
        int initState = LoggerFactory.INIT;
        // The logger is named with this class's fully qualified name.
        this.logger = LoggerFactory.getLogger(IntroNotificationController.class.getName());
        this.sharedPreferences = sharedPreferences;
        this.updateStatusSource = updateStatusSource;
        this.scheduler = scheduler;
        this.lifecycleEvents = observable;
        this.startable = startable;
        this.notificationManager = notificationManager;
        this.buildInfo = buildInfo2;
        this.callbacks = set;
    }

    @Override
    public final void execute() {
        // A missing key reads as 0, so the work goes ahead unless the values match; for example,
        // stored 41 with versionCode 42 does not return, but a build whose versionCode is 0 always
        // returns here.
        if (this.sharedPreferences.getInt("ForcedUpdate.IntroNotificationShown", 0) == this.buildInfo.versionCode) {
            return;
        }
        // ResultMapper and ActionDispatcher both receive this controller, and the injected
        // scheduler is passed into the chain.
        this.updateStatusSource.observeEnabled().x(new ResultMapper(this, 21)).X(1).I(this.scheduler).T(new ActionDispatcher(this, 20));
        StatusMapper statusMapper = new StatusMapper(18);
        // Lifecycle events pass a StatusMapper filter. switchMap then drops the previous event's
        // inner stream whenever a new event passes, and each result goes to a SnapActionHandler
        // bound to this controller.
        this.lifecycleEvents.filter(statusMapper).switchMap(new CallbackDispatcher(this, 21)).subscribe(new SnapActionHandler(this, 14));
    }
}
