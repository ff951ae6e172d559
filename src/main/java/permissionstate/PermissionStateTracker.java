package permissionstate;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.account2.ActionDispatcher;
import app.device2.PermissionChecker;
import app.init2.AuthDataForwarder;
import app.init2.Callback;
import app.provisioning5.ResultMapper;
import app.rx.dispatch.CaseDispatcher;

import com.peltara.shaded.slf4j.Logger;

import rx.subjects.PublishSubject;

import com.peltara.shaded.slf4j.LoggerFactory;

import permission.model.PermissionResult;

import rx.Observable;
import rx.Scheduler;

import security.scan.history.CallableTask;

import app.pool.c_2;

/**
 * Tracks runtime permission states across activity pauses and resumes, comparing them with values
 * kept in preferences under "permission_state_for_" plus the permission name.
 */
public final class PermissionStateTracker implements Callback {
    public static final Logger LOG;
    public final Application application;
    public final Scheduler ioScheduler;
    public final PackageManager packageManager;
    public final PermissionChecker permissionChecker;
    public final SharedPreferences preferences;
    public final Scheduler uiScheduler;
    public final PublishSubject<PermissionResult> statusSink;

    static {
        LOG = LoggerFactory.getLogger(PermissionStateTracker.class.getName());
    }

    public PermissionStateTracker(Application application, Scheduler scheduler, Scheduler scheduler2, SharedPreferences preferences, PublishSubject<PermissionResult> statusSink, PackageManager packageManager, PermissionChecker permissionChecker) {
        this.application = application;
        this.ioScheduler = scheduler;
        this.uiScheduler = scheduler2;
        this.preferences = preferences;
        this.statusSink = statusSink;
        this.packageManager = packageManager;
        this.permissionChecker = permissionChecker;
    }

    /**
     * Emits one (permission, granted) pair per permission; the pairs are built by
     * PermissionStateMapper with id 1.
     */
    public final Observable<c_2<String, Boolean>> permissionStates() {
        return Observable.fromCallable(new CallableTask(this, 15)).retryWhen(new CaseDispatcher(this, 14)).flatMap(new androidx.compose.foundation.pager.f0_2(10)).map(new PermissionStateMapper(this, 1)).onErrorResumeNext(new ResultMapper(14));
    }

    @Override
    public final void execute() {
        ActivityTracker activityTracker = new ActivityTracker();
        // Only registers the callbacks; all checking happens later on pause and resume.
        application.registerActivityLifecycleCallbacks(activityTracker);
    }

    /**
     * Receives lifecycle events for every activity of the application; only pause and resume do
     * any work.
     */
    public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            // On pause, the current permission states are passed to ActionDispatcher with id 6.
            PermissionStateTracker.this.permissionStates().subscribeOn(PermissionStateTracker.this.uiScheduler).subscribe(new ActionDispatcher(PermissionStateTracker.this, 6));
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            // On resume, mapper 0 flags pairs whose state no longer matches the stored value; the
            // resulting items go to statusSink.
            PermissionStateTracker.this.permissionStates().filter(new PermissionStateMapper(PermissionStateTracker.this, 0)).map(new ResultMapper(13)).subscribeOn(PermissionStateTracker.this.uiScheduler).observeOn(PermissionStateTracker.this.ioScheduler).subscribe(new AuthDataForwarder(PermissionStateTracker.this.statusSink, 13));
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
        }

        @Override
        public final void onActivityStopped(Activity activity) {
        }
    }
}
