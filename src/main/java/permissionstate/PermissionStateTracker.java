/*
 * Reports permissions whose granted state changed between an activity pause and the next resume.
 * execute registers an activity lifecycle callback. Each pause stores the current (name, granted)
 * pair of every requested permission in preferences. Each resume reads fresh pairs, keeps those
 * that differ from the stored ones and publishes each as a PermissionResult on statusSink.
 * permissionStates supplies the pairs for both steps from the package's PackageInfo.
 */
package permissionstate;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import android.content.pm.PackageInfo;
import android.os.Build;

import app.device2.PermissionChecker;
import app.init2.Callback;

import com.peltara.shaded.slf4j.Logger;

import rx.subjects.PublishSubject;

import com.peltara.shaded.slf4j.LoggerFactory;

import permission.model.PermissionResult;

import rx.Observable;
import rx.Scheduler;

import java.util.concurrent.TimeUnit;

import kotlin.Pair;

public final class PermissionStateTracker implements Callback {
    public static final Logger LOG;
    public final Application application;
    public final Scheduler ioScheduler;
    public final PackageManager packageManager;
    public final PermissionChecker permissionChecker;
    public final SharedPreferences preferences;
    public final Scheduler uiScheduler;
    /**
     * Supplied by the caller; it receives one PermissionResult per changed permission on each
     * resume.
     */
    public final PublishSubject<PermissionResult> statusSink;

    static {
        LOG = LoggerFactory.getLogger(PermissionStateTracker.class.getName());
    }

    /**
     * The first scheduler becomes ioScheduler and the second uiScheduler, so the order of these
     * arguments matters.
     */
    public PermissionStateTracker(Application application, Scheduler scheduler, Scheduler scheduler2, SharedPreferences preferences, PublishSubject<PermissionResult> statusSink, PackageManager packageManager, PermissionChecker permissionChecker) {
        this.application = application;
        this.ioScheduler = scheduler;
        this.uiScheduler = scheduler2;
        this.preferences = preferences;
        this.statusSink = statusSink;
        this.packageManager = packageManager;
        this.permissionChecker = permissionChecker;
    }

    @SuppressWarnings("unchecked")
    public final Observable<Pair<String, Boolean>> permissionStates() {
        // The package's requested permissions, read again up to three times 500 ms apart when the
        // read fails; a failure that remains gives no pairs.
        return Observable.fromCallable(this::requestedPermissions)
                .retryWhen(errors -> errors.delay(500L, TimeUnit.MILLISECONDS, uiScheduler).take(3))
                .flatMap(info -> Observable.from(info.requestedPermissions != null ? info.requestedPermissions : new String[0]))
                .map(permission -> (Pair<String, Boolean>) new PermissionStateMapper(this, 1).call(permission))
                .onErrorResumeNext(Observable.empty());
    }

    /**
     * Throws NameNotFoundException if the package is unknown, which sets off the retries in
     * permissionStates.
     */
    private PackageInfo requestedPermissions() throws PackageManager.NameNotFoundException {
        // From TIRAMISU on the PackageInfoFlags overload is used; earlier releases take the int
        // flag form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return packageManager.getPackageInfo(application.getPackageName(),
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS));
        }
        return packageManager.getPackageInfo(application.getPackageName(), PackageManager.GET_PERMISSIONS);
    }

    @Override
    public final void execute() {
        // Every execute call registers another tracker, so calling it twice makes each pause write
        // twice and each resume publish twice.
        ActivityTracker activityTracker = new ActivityTracker();
        application.registerActivityLifecycleCallbacks(activityTracker);
    }

    /**
     * Only pause and resume do any work; all other callbacks are empty.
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
            // On pause, the current permission states are stored, each under "permission_state_for_"
            // and its name.
            PermissionStateTracker.this.permissionStates().subscribeOn(PermissionStateTracker.this.uiScheduler).subscribe(
                    pair -> preferences.edit().putBoolean("permission_state_for_" + pair.getFirst(), pair.getSecond()).apply());
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            // Runs on uiScheduler and delivers to statusSink on ioScheduler. Stored states are not
            // updated here, only at the next pause. For example, a permission stored as false at
            // pause and granted meanwhile is published as granted on resume.
            PermissionStateTracker.this.permissionStates()
                    .filter(pair -> (Boolean) new PermissionStateMapper(PermissionStateTracker.this, 0).call(pair))
                    .map(pair -> new PermissionResult(pair.getFirst(), pair.getSecond()))
                    .subscribeOn(PermissionStateTracker.this.uiScheduler).observeOn(PermissionStateTracker.this.ioScheduler)
                    .subscribe(statusSink::onNext);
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
